/*
 * Builds the partner-redirect call from a path, a last-check time and extra query parameters, and
 * turns a successful answer into a RedirectData. getEndpoint supplies the URL and parseResponse
 * reads the success body. handleError takes status 428 itself and passes every other status to
 * AuthGetRequest.
 */
package api.request;

import android.net.Uri;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.util.HashMap;
import java.util.Map;

import model.ClienteFidelidade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a partner redirect of the backend: GET {path}?ultima_verificacao={ms}&... with the session
 * token. The answer is {"tipo", "url", "cliente"?}. 401 means an expired session; 428 means the
 * client revoked the data sharing, and its {"cliente": {...}} is kept in the error's payload.
 */
public final class ConnectionRequest extends AuthGetRequest {

    public final String path;
    public final long lastCheck;
    public final HashMap<String, String> params;

    public ConnectionRequest(ConexaoListener listener, String token, String path, long lastCheck, HashMap<String, String> params) {
        super(listener, token);
        this.path = path;
        this.lastCheck = lastCheck;
        this.params = params;
    }

    @Override
    public String getEndpoint() {
        // buildUpon keeps any query already in path and appends after it. For example, path "/p",
        // lastCheck 1000 and params {a=b} give "/p?ultima_verificacao=1000&a=b". The extra
        // parameters follow in HashMap order, which is unspecified.
        Uri.Builder builder = Uri.parse(path).buildUpon().appendQueryParameter("ultima_verificacao", String.valueOf(lastCheck));
        // params must not be null; an empty map adds only ultima_verificacao.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        // A missing "tipo" or "url" throws JSONException. A missing or JSON-null "cliente" gives a
        // null client.
        return new RedirectData(json.getString("tipo"), json.getString("url"),
                json.isNull("cliente") ? null : new ClienteFidelidade(json.getJSONObject("cliente")));
    }

    @Override
    public void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
        // The code -428 lets the listener tell a revoked sharing apart from the other errors that
        // super reports.
        if (statusCode == 428) {
            ErroConexaoException erro = new ErroConexaoException(-428);
            // An absent body is read as an empty object, so the payload ends up null instead of
            // the parse failing.
            JSONObject json = data == null ? new JSONObject() : new JSONObject(data);
            erro.payload = json.isNull("cliente") ? null : new ClienteFidelidade(json.getJSONObject("cliente"));
            throw erro;
        }
        super.handleError(statusCode, data);
    }
}
