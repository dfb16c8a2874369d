/*
 * Registers a device token with the server by POSTing the token and the android platform as a form
 * body to /aparelhos.json. The stored customer cookie is sent when there is one. Errors go through
 * the base mapping and are logged, and a success response is logged and yields null.
 */
package api;

import android.content.Context;
import android.util.Log;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import json.JsonFieldReader;

import model.Customer;

import java.util.AbstractMap;
import java.util.Map;

import org.json.JSONException;

public final class RegisterDeviceRequest extends ApiRequest {
    public final String token;

    public RegisterDeviceRequest(Context context, ApiCallback callback, String token) {
        super(context, callback);
        this.token = token;
    }

    @Override
    public final Map.Entry[] getHeaders() {
        Customer customer = Customer.getInstance(context);
        // Without a cookie it returns null, so only the API key header is sent.
        if (customer.getCookie() != null) {
            return new Map.Entry[]{new AbstractMap.SimpleEntry<>("Cookie", Customer.getInstance(context).getCookie())};
        }
        return null;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String getBody() {
        String body = JsonFieldReader.concat(new StringBuilder("token="), token, "&plataforma=android");
        return body;
    }

    @Override
    public final String getPath() {
        return "/aparelhos.json";
    }

    @Override
    public final void handleError(int code, String response) throws ErroConexaoException, JSONException {
        // The base mapping runs first, so the log line below is reached only for codes it does not
        // turn into an exception.
        super.handleError(code, response);
        Log.e("notificacao", "trataErro " + code);
    }

    @Override
    public final Object parseResponse(String response) {
        Log.e("notificacao", "trataResposta " + response);
        // The caller gets null whatever the server returned.
        return null;
    }

}
