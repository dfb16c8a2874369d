/*
 * Base for form POSTs to the receipts promotion. Subclasses supply only the body and the path. The
 * Cookie header is built from the Customer singleton on each call. A 400 or 422 is turned into an
 * ErroConexaoException with the negative status. Every other error status goes to the superclass,
 * and a successful answer yields a null result.
 */
package api;

import android.content.Context;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import java.util.AbstractMap;
import java.util.Map;

import model.Customer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form POSTed to the receipts promotion under the client's session cookie. A refusal (400 or
 * 422 with {"errors": [...]}) fails with those errors, a line each, as its description; the
 * answer of a success is not read.
 */
public abstract class FormRequest extends ApiRequest {

    public FormRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Map.Entry[] getHeaders() {
        String cookie = Customer.getInstance(context).getCookie();
        // Without a stored cookie the method returns null rather than an empty array.
        return cookie == null ? null : new Map.Entry[]{new AbstractMap.SimpleEntry<>("Cookie", cookie)};
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public void handleError(int code, String response) throws ErroConexaoException, JSONException {
        if (code == 400 || code == 422) {
            // The body must be JSON here; a non-JSON 400 or 422 throws JSONException out of this
            // method.
            JSONArray errors = new JSONObject(response).optJSONArray("errors");
            // join quotes each string, so the quotes are stripped: ["a","b"] gives "a" and "b" on
            // two lines without quotes. A missing array gives "". The code becomes negative, for
            // example -422.
            throw new ErroConexaoException(-code, errors == null ? "" : errors.join("\n").replace("\"", ""));
        }
        // Every other status is handled by the superclass.
        super.handleError(code, response);
    }

    @Override
    public Object parseResponse(String response) {
        // The answer of a success is ignored; callers get null as the result.
        return null;
    }
}
