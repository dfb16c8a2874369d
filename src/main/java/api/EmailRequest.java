/*
 * Submits the client's e-mail for the receipts-promotion session as a form POST, using
 * FormRequest's cookie and error handling.
 */
package api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The e-mail of a client joining the receipts promotion, for the session of its CPF sign-in:
 * POST /easy_promo/v2/clientes/email.json with sessao= and email=. The access code goes to it.
 */
public final class EmailRequest extends FormRequest {

    public final String session;
    public final String email;

    public EmailRequest(Context context, ApiCallback callback, String session, String email) {
        super(context, callback);
        this.session = session;
        this.email = email;
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        return "sessao=" + URLEncoder.encode(session, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8");
    }

    @Override
    public String getPath() {
        return "/easy_promo/v2/clientes/email.json";
    }
}
