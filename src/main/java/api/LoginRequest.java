/*
 * Posts the CPF and, on a 2xx answer, returns a map of token, email and contato. On a 404 with a
 * body, handleError copies the body's token into the public token field before the superclass
 * handles the failure. A caller can therefore read token after the error arrives. A 400 becomes a
 * -400 error whose message is the server's errors, one per line.
 */
package api;

import android.content.Context;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Identifies a client of the receipts promotions by CPF: POST /easy_promo/v2/clientes/login.json
 * with cpf=. The reply gives the session token and where the access code was sent (e-mail,
 * contato). A 404 means the CPF has no e-mail yet; it may still carry the session token, kept in
 * token. A 400 carries {"errors": [...]}.
 */
public final class LoginRequest extends ApiRequest {

    public final String cpf;
    /**
     * "" until a 404 carrying a token is handled.
     */
    public String token = "";

    public LoginRequest(Context context, ApiCallback callback, String cpf) {
        super(context, callback);
        this.cpf = cpf;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        // Only the CPF is sent, URL-encoded.
        return "cpf=" + URLEncoder.encode(cpf, "UTF-8");
    }

    @Override
    public String getPath() {
        return "/easy_promo/v2/clientes/login.json";
    }

    @Override
    public void handleError(int code, String response) throws ErroConexaoException, JSONException {
        if (code == 404 && response != null) {
            // optString falls back to "" when the 404 body has no token. The code then falls
            // through to the superclass below, so the request still fails.
            token = new JSONObject(response).optString("token", "");
        } else if (code == 400) {
            JSONArray errors = new JSONObject(response).optJSONArray("errors");
            StringBuilder mensagem = new StringBuilder();
            // A missing errors array leaves the message empty.
            for (int i = 0; errors != null && i < errors.length(); i++) {
                mensagem.append(i > 0 ? "\n" : "").append(errors.getString(i));
            }
            // Thrown here, so a 400 never reaches the superclass.
            throw new ErroConexaoException(-400, mensagem.toString());
        }
        super.handleError(code, response);
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        Map<String, String> map = new HashMap<String, String>();
        // getString makes a token mandatory; a 2xx answer without one throws JSONException. E-mail
        // and contato default to "".
        map.put("token", json.getString("token"));
        map.put("email", json.optString("email", ""));
        map.put("contato", json.optString("contato", ""));
        return map;
    }
}
