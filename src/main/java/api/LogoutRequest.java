/*
 * Ends the session as a form POST with the cookie from FormRequest. The body holds the push token
 * when one was given. When the answer is parsed, the stored Customer data is cleared.
 */
package api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.Customer;

/**
 * Ends the receipts-promotion session: POST /easy_promo/clientes/sair.json with the session
 * cookie and the device's push token (none when it was never saved).
 */
public final class LogoutRequest extends FormRequest {

    public final String gcmToken;

    public LogoutRequest(Context context, ApiCallback callback, String gcmToken) {
        super(context, callback);
        this.gcmToken = gcmToken;
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        // A null token gives a null body rather than an empty field.
        return gcmToken == null ? null : "token=" + URLEncoder.encode(gcmToken, "UTF-8");
    }

    @Override
    public String getPath() {
        return "/easy_promo/clientes/sair.json";
    }

    @Override
    public Object parseResponse(String response) {
        // Clears the stored client data; no result is returned.
        Customer.getInstance(context).clear();
        return null;
    }
}
