/*
 * Fetches one page of mall coupons, optionally filtered by a search term. The constructor builds
 * the whole path. parseResponse returns the coupons and fills campanhas and temMaisPaginas as side
 * effects, so those two hold data only after a successful parse.
 */
package request;

import android.net.Uri;

import api.request.BaseGetRequest;
import api.request.ConexaoListener;

import java.util.ArrayList;

import model.CampanhaItem;
import model.Cupom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the mall's coupons, or of those whose name has the search term: GET
 * /api/v1/cupons.json?pagina=N[&busca=term], answered with {"cupons": [{"cupom": ...}],
 * "campanhas": [{"campanha": ...}], "tem_mais_paginas": bool}. The result is the page's coupons;
 * the campaigns and whether more pages follow stay on the request.
 */
public final class CuponsRequest extends BaseGetRequest {

    public final int pagina;
    public final String busca;
    public final ArrayList<CampanhaItem> campanhas = new ArrayList<CampanhaItem>();
    public boolean temMaisPaginas;

    public CuponsRequest(ConexaoListener listener, int pagina, String busca) {
        // busca must not be null, and an empty one leaves the parameter out. For pagina 2 and
        // busca "café bar" the path is /api/v1/cupons.json?pagina=2&busca=caf%C3%A9%20bar.
        super(listener, null, "/api/v1/cupons.json?pagina=" + pagina + (busca.isEmpty() ? "" : "&busca=" + Uri.encode(busca)));
        this.pagina = pagina;
        this.busca = busca;
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        ArrayList<Cupom> cupons = new ArrayList<Cupom>();
        JSONArray array = json.getJSONArray("cupons");
        for (int i = 0; i < array.length(); i++) {
            // Each array entry wraps its coupon under "cupom", and an entry without that key
            // throws JSONException.
            cupons.add(new Cupom(array.getJSONObject(i).getJSONObject("cupom")));
        }
        array = json.getJSONArray("campanhas");
        for (int i = 0; i < array.length(); i++) {
            campanhas.add(new CampanhaItem(array.getJSONObject(i).getJSONObject("campanha")));
        }
        // False when the key is absent.
        temMaisPaginas = json.optBoolean("tem_mais_paginas");
        return cupons;
    }
}
