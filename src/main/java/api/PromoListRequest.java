/*
 * Fetches the promotion list with a plain GET and turns each array element into a Promo.
 */
package api;

import android.content.Context;

import java.util.ArrayList;

import model.Promo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The receipts promotions: GET /api/v1/promos.json, answered with [{"promo": {...}}, ...].
 */
public final class PromoListRequest extends ApiRequest {

    public PromoListRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getBody() {
        // GET carries no body.
        return null;
    }

    @Override
    public String getPath() {
        return "/api/v1/promos.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // The answer must be a JSON array. An empty array gives an empty list.
        JSONArray array = new JSONArray(response);
        ArrayList<Promo> promos = new ArrayList<Promo>();
        for (int i = 0; i < array.length(); i++) {
            // Every element must wrap its data in "promo"; one element without it throws
            // JSONException and no list is returned.
            promos.add(new Promo(array.getJSONObject(i).getJSONObject("promo")));
        }
        return promos;
    }
}
