/*
 * Reads a store from its backend JSON once, in the constructor. It fills final fields, lists of
 * phones, WhatsApp numbers, special contacts and floors, and a location taken from the first floor
 * that has one. The JSON object is kept so the store can cross screens as a Parcel: writeToParcel
 * sends the JSON text and the location fields. CREATOR rebuilds the store from that text, then
 * overwrites the location with the sent values. Missing texts become "", missing numbers 0 and
 * missing booleans false.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A store as the backend sends it. The location fields are filled by LojasRequest from the first
 * floor that has them.
 */
public class Loja implements Parcelable {

    /**
     * Kept so writeToParcel can send the store as JSON text and CREATOR can run this constructor
     * again.
     */
    public final JSONObject json;
    public final long id;
    public final String codigo;
    public final String nome;
    public final String logo;
    public final String imagem;
    public final String descricao;
    public final String email;
    public final String site;
    public final String segmento;
    public final boolean alimentacao;
    public final boolean possuiCupom;
    public final boolean possuiPromocao;
    public final boolean possuiVitrine;
    public final float coordenadaX;
    public final float coordenadaY;
    public final String lojaPlanta;
    public final ArrayList<String> listaTelefones = new ArrayList<String>();
    public final ArrayList<String> listaWhatsapps = new ArrayList<String>();
    public final ArrayList<ContatoEspecial> contatosEspeciais = new ArrayList<ContatoEspecial>();
    /**
     * Not final: set by the constructor from the floors and again by CREATOR from the parcel.
     */
    public float latitude;
    public float longitude;
    public int pisoId;
    public String url;
    public ArrayList<Piso> pisos = new ArrayList<Piso>();

    public Loja(JSONObject json) {
        this.json = json;
        this.id = json.optLong("id");
        // With no "codigo" the id is used as text, so a store with id 42 gets "42".
        this.codigo = json.optString("codigo", String.valueOf(id));
        this.nome = json.optString("nome", "");
        this.logo = json.optString("logo", "");
        this.imagem = json.optString("imagem", "");
        this.descricao = json.optString("descricao", "");
        this.email = json.optString("email", "");
        this.site = json.optString("site", "");
        this.segmento = json.optString("segmento", "");
        this.alimentacao = json.optBoolean("alimentacao");
        this.possuiCupom = json.optBoolean("possui_cupom");
        this.possuiPromocao = json.optBoolean("possui_promocao");
        this.possuiVitrine = json.optBoolean("possui_vitrine");
        this.coordenadaX = (float) json.optDouble("coordenada_x", 0);
        this.coordenadaY = (float) json.optDouble("coordenada_y", 0);
        // isNull is true both for an absent key and for a JSON null, so both give null here rather
        // than "".
        this.lojaPlanta = json.isNull("loja_planta") ? null : json.optString("loja_planta");
        JSONArray telefones = json.optJSONArray("telefones");
        // The null test in the loop condition makes an absent array give an empty list.
        for (int i = 0; telefones != null && i < telefones.length(); i++) {
            listaTelefones.add(telefones.optString(i));
        }
        JSONArray whatsapps = json.optJSONArray("whatsapps");
        for (int i = 0; whatsapps != null && i < whatsapps.length(); i++) {
            listaWhatsapps.add(whatsapps.optString(i));
        }
        JSONArray contatos = json.optJSONArray("contatos_especiais");
        for (int i = 0; contatos != null && i < contatos.length(); i++) {
            contatosEspeciais.add(new ContatoEspecial(contatos.optJSONObject(i)));
        }
        JSONArray pisosJson = json.optJSONArray("pisos");
        boolean temLocal = false;
        for (int i = 0; pisosJson != null && i < pisosJson.length(); i++) {
            JSONObject piso = pisosJson.optJSONObject(i);
            // A floor entry may be wrapped as {"piso": {...}} or be the floor itself; both shapes
            // end up as the bare floor object.
            piso = piso.has("piso") ? piso.optJSONObject("piso") : piso;
            pisos.add(new Piso(piso));
            // The store's place is that of its first floor with a position or a plan, as
            // LojasRequest reads it, so a store read back from the device keeps it.
            if (!temLocal && (!piso.isNull("geolocalizacao") || !piso.isNull("url"))) {
                // A floor with only a url sets no coordinates, so latitude, longitude and pisoId
                // keep 0 while url is still taken from it.
                JSONObject geo = piso.optJSONObject("geolocalizacao");
                if (geo != null) {
                    latitude = (float) geo.optDouble("latitude", 0);
                    longitude = (float) geo.optDouble("longitude", 0);
                    pisoId = piso.optInt("id");
                }
                url = piso.isNull("url") ? null : piso.optString("url");
                // Set even when geo was absent, so a later floor never replaces the first one
                // chosen.
                temLocal = true;
            }
        }
    }

    public final String getTelefone() {
        return listaTelefones.isEmpty() ? "" : listaTelefones.get(0);
    }

    public final String getWhatsapp() {
        return listaWhatsapps.isEmpty() ? "" : listaWhatsapps.get(0);
    }

    /**
     * The name of the store's first floor, or "".
     */
    public final String getPiso() {
        return pisos.isEmpty() ? "" : pisos.get(0).nome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read in exactly this order: JSON text, latitude, longitude, pisoId, url.
        dest.writeString(json.toString());
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeInt(pisoId);
        dest.writeString(url);
    }

    public static final Creator<Loja> CREATOR = new Creator<Loja>() {
        @Override
        public Loja createFromParcel(Parcel in) {
            try {
                // Rebuilding from JSON recomputes the location, and the parceled values then
                // replace it, so location fields changed after construction survive the trip.
                Loja loja = new Loja(new JSONObject(in.readString()));
                loja.latitude = in.readFloat();
                loja.longitude = in.readFloat();
                loja.pisoId = in.readInt();
                loja.url = in.readString();
                return loja;
            } catch (JSONException e) {
                // createFromParcel cannot throw the checked JSONException, so a parse failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Loja[] newArray(int size) {
            return new Loja[size];
        }
    };
}
