package api;

import android.content.Context;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.Map;

import model.Customer;
import model.Promo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the client's guess for a promotion: POST /api/v1/promos/{id}/palpites.json with palpite=,
 * under the session cookie. An expired session answers 401; a refused guess 422 with
 * {"errors": [...]}.
 */
public final class EnviarPalpiteTask extends ApiRequest {

    public final Promo promocao;
    public final String palpite;

    public EnviarPalpiteTask(Context context, ApiCallback callback, Promo promocao, String palpite) {
        super(context, callback);
        this.promocao = promocao;
        this.palpite = palpite;
    }

    public void start() {
        executeAsync();
    }

    @Override
    public Map.Entry[] getHeaders() {
        return new Map.Entry[]{new AbstractMap.SimpleEntry<>("Cookie", String.valueOf(Customer.getInstance(context).getCookie()))};
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        return "palpite=" + URLEncoder.encode(palpite, "UTF-8");
    }

    @Override
    public String getPath() {
        return "/api/v1/promos/" + promocao.id + "/palpites.json";
    }

    @Override
    public void handleError(int code, String response) throws ErroConexaoException, JSONException {
        if (code == 422) {
            JSONArray errors = new JSONObject(response).optJSONArray("errors");
            throw new ErroConexaoException(-422, errors == null ? "" : errors.join("\n").replace("\"", ""));
        }
        super.handleError(code, response);
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }
}
