/*
 * Loads the store list, filtered through the query string by a food flag and an area, and builds a
 * Loja with its floors for each entry. A store's location and map URL are copied from its floors
 * while parsing. buildQuery is the only non-final hook, so subclasses can replace the filter while
 * keeping the endpoint and the parsing.
 */
package api.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Loja;
import model.Piso;

public class LojasRequest extends ConexaoRequest {

    public final int alimentacao;
    public final String area;

    public LojasRequest(ConexaoListener listener, boolean isAlimentacao, String area, String tag) {
        super(listener, tag);
        // The boolean is sent as 1 or 0.
        this.alimentacao = isAlimentacao ? 1 : 0;
        this.area = area;
    }

    @Override
    public final String getEndpoint() {

        return "/lojas.json" + buildQuery();
    }

    public String buildQuery() {
        // For example, food true with area "norte" gives "?alimentacao=1&area=norte". The area is
        // appended as given, and a null area gives "area=null".
        return new StringBuffer("?")
                .append("alimentacao").append("=").append(alimentacao)
                .append("&")
                .append("area").append("=").append(area)
                .toString();
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final String getBody() {
        return null;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        // The reply must be an array of objects, each wrapping a "loja" object whose "pisos" array
        // holds objects that each wrap a "piso".
        JSONArray lojasJson = new JSONArray(data);

        ArrayList<Loja> lojas = new ArrayList<Loja>();
        for (int i = 0; i < lojasJson.length(); i++) {
            JSONObject lojaObj = lojasJson.getJSONObject(i);
            JSONObject lojaJson = lojaObj.getJSONObject("loja");
            Loja loja = new Loja(lojaJson);


            ArrayList<Piso> pisos = new ArrayList<Piso>();
            JSONArray pisosJSON = lojaJson.getJSONArray("pisos");

            // Every floor is added to the list, but location and URL are read only up to the first
            // floor that has either one. With floors A (neither), B (url only) and C
            // (geolocation), the store gets B's URL but no coordinates or pisoId, because B
            // already set the flag.
            boolean temGeolocalizacao = false;
            for (int j = 0; j < pisosJSON.length(); j++) {
                JSONObject pisoObj = pisosJSON.getJSONObject(j);
                Piso piso = new Piso(pisoObj.getJSONObject("piso"));
                pisos.add(piso);

                //Só busca a URL e Geolocalização de 1 Piso
                if (!temGeolocalizacao) {
                    JSONObject objPisoCompleto = pisoObj.getJSONObject("piso");

                    //buscando geolocalizacao
                    if (!objPisoCompleto.isNull("geolocalizacao")) {
                        JSONObject geo = objPisoCompleto.getJSONObject("geolocalizacao");
                        if (!geo.isNull("latitude")) {
                            loja.latitude = (float) geo.getDouble("latitude");
                        }

                        if (!geo.isNull("longitude")) {
                            loja.longitude = (float) geo.getDouble("longitude");
                        }

                        temGeolocalizacao = true;
                        // pisoId is set only from a floor that has geolocalizacao.
                        loja.pisoId = objPisoCompleto.getInt("id");
                    }

                    //buscando URL
                    if (!objPisoCompleto.isNull("url")) {
                        loja.url = objPisoCompleto.getString("url");
                        temGeolocalizacao = true;
                    }
                }
            }

            loja.pisos = pisos;

            lojas.add(loja);
        }

        return lojas;
    }

}
