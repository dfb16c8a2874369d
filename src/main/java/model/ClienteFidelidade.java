/*
 * Wraps the client's JSON object and reads loyalty fields from it on demand instead of copying
 * them. An instance comes either from a JSON response or from SharedPreferences. salvar writes the
 * whole object back, and salvarVinculo changes it in place before saving. Text getters give "" for
 * a missing field and numeric getters give null, while the two date getters fall back to the
 * epoch.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import fidelidade.ItemExtratoFidelidade;

/**
 * The signed-in client as the backend sends it ({"cliente": {...}}), with the loyalty data. It is
 * stored as JSON in the "cliente" preferences under "cliente_objeto".
 */
public class ClienteFidelidade {

    public final JSONObject jsonObject;
    public final JSONObject dados;

    public ClienteFidelidade(JSONObject json) {
        this.jsonObject = json == null ? new JSONObject() : json;
        // dados is the same object as jsonObject, not a copy, so a change made through either one
        // is seen by both.
        this.dados = this.jsonObject;
    }

    /**
     * The stored client, or an empty one when nobody is signed in.
     */
    public ClienteFidelidade(Context context) {
        this(lerSalvo(context));
    }

    private static JSONObject lerSalvo(Context context) {
        try {
            // A client that was never saved reads as "{}", and stored text that fails to parse
            // also gives an empty object, so this constructor never fails on bad storage.
            return new JSONObject(context.getSharedPreferences("cliente", Context.MODE_PRIVATE).getString("cliente_objeto", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public final void salvar(Context context) {
        context.getSharedPreferences("cliente", Context.MODE_PRIVATE).edit()
                .putString("cliente_objeto", jsonObject.toString()).apply();
    }

    private String texto(String key) {
        // isNull covers both a missing key and JSON null, so each gives "".
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    private Double numero(String key) {
        // A value that isn't numeric gives NaN from optDouble rather than null.
        return jsonObject.isNull(key) ? null : jsonObject.optDouble(key);
    }

    public final String getNome() {
        return texto("nome");
    }

    public final String getCpf() {
        return texto("cpf");
    }

    public final String getPlano() {
        return texto("plano");
    }

    public final String getValidade() {
        return texto("validade");
    }

    public final String getCategoria() {
        return texto("categoria");
    }

    public final String getDataExpiracao() {
        return texto("data_expiracao");
    }

    /**
     * When the balances were last updated ("yyyy-MM-dd HH:mm"), or null.
     */
    public final String getAtualizadoEm() {
        return jsonObject.isNull("atualizado_em") ? null : jsonObject.optString("atualizado_em");
    }

    public final Double getSaldo() {
        return numero("saldo");
    }

    public final Double getSaldoExpirar() {
        return numero("saldo_expirar");
    }

    /**
     * The loyalty coupons the client holds.
     */
    public final ArrayList<Cupom> getCupons() {
        ArrayList<Cupom> cupons = new ArrayList<Cupom>();
        JSONArray array = jsonObject.optJSONArray("cupons");
        // A missing or non-array cupons gives an empty list, unlike obterExtrato.
        for (int i = 0; array != null && i < array.length(); i++) {
            cupons.add(new Cupom(array.optJSONObject(i)));
        }
        return cupons;
    }

    /**
     * The statement lines, or null when the client carries no statement.
     */
    public final ArrayList<ItemExtratoFidelidade> obterExtrato() {
        JSONArray array = jsonObject.optJSONArray("extrato");
        // A missing extrato gives null while an empty array gives an empty list, so callers can
        // tell the two cases apart.
        if (array == null) {
            return null;
        }
        ArrayList<ItemExtratoFidelidade> itens = new ArrayList<ItemExtratoFidelidade>();
        for (int i = 0; i < array.length(); i++) {
            itens.add(new ItemExtratoFidelidade(array.optJSONObject(i)));
        }
        return itens;
    }

    /**
     * Whether the parking partner (NEPOS) is linked to this client.
     */
    public final boolean isVinculado() {
        return jsonObject.optBoolean("vinculado_nepos", false);
    }

    public final void salvarVinculo(Context context) {
        try {
            // Changes the wrapped object itself before saving, so this instance reports
            // isVinculado as true afterwards.
            jsonObject.put("vinculado_nepos", true);
        } catch (JSONException e) {
            // put throws only for invalid input such as a null key, which this fixed key never
            // gives, so the checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        salvar(context);
    }

    /**
     * When the client accepted the Scardlet partner terms; the epoch when never.
     */
    public final Date getScardletDate() {
        return data("data_aceite_scardlet");
    }

    /**
     * The date an acceptance must come after to still count; the epoch when none is set.
     */
    public final Date getScardletCheckDate() {
        return data("data_verificacao_scardlet");
    }

    private Date data(String key) {
        if (jsonObject.isNull(key)) {
            return new Date(0);
        }
        try {
            // Parses with Locale.US in the default time zone. A value holding only a date and no
            // time fails to parse.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(jsonObject.optString(key));
        } catch (ParseException e) {
            // A missing, null or unparsable value all give the epoch, so callers cannot tell these
            // cases apart.
            return new Date(0);
        }
    }
}
