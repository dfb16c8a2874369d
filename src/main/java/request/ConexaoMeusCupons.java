/*
 * Fetches the mall coupons the signed-in client has issued and reads the required "cupons" array
 * into a list of Cupom with ConexaoCuponsFidelidade.lerCupons. A reply without that array throws
 * JSONException.
 */
package request;

import api.request.AuthGetRequest;
import api.request.ConexaoListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall coupons the signed-in client has issued: GET /api/v1/cupons_emitidos.json, answered
 * with {"cupons": [...]}, each with its reservation code; an expired session answers 401.
 */
public final class ConexaoMeusCupons extends AuthGetRequest {

    public ConexaoMeusCupons(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/cupons_emitidos.json";
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        return ConexaoCuponsFidelidade.lerCupons(new JSONObject(data).getJSONArray("cupons"));
    }
}
