/*
 * Fetches the signed-in client's loyalty coupons and turns the "cupons" array into a list of
 * Cupom. ConexaoCuponsModalidade and ConexaoMeusCupons share lerCupons, so all three read coupons
 * the same way.
 */
package request;

import api.request.AuthGetRequest;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.util.ArrayList;

import model.Cupom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loyalty coupons the signed-in client holds: GET /api/v1/fidelidade/cupons.json, answered
 * with {"cupons": [...]}; an expired session answers 401.
 */
public final class ConexaoCuponsFidelidade extends AuthGetRequest {

    public ConexaoCuponsFidelidade(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/fidelidade/cupons.json";
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        // A reply without a "cupons" array throws JSONException rather than giving an empty list.
        return lerCupons(new JSONObject(data).getJSONArray("cupons"));
    }

    /**
     * A null array gives an empty list, and an element that is not an object throws JSONException.
     */
    static ArrayList<Cupom> lerCupons(JSONArray array) throws JSONException {
        ArrayList<Cupom> cupons = new ArrayList<Cupom>();
        for (int i = 0; array != null && i < array.length(); i++) {
            cupons.add(new Cupom(array.getJSONObject(i)));
        }
        return cupons;
    }
}
