/*
 * Posts a fixed form that accepts the terms, with FormRequest supplying the cookie and the error
 * handling.
 */
package api;

import android.content.Context;

/**
 * Registers the signed-in client in the receipts promotion, its terms accepted: POST
 * /easy_promo/clientes/cadastro.json with termos=true.
 */
public final class SignUpRequest extends FormRequest {

    public SignUpRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public String getBody() {
        // Fixed body, with no encoding needed.
        return "termos=true";
    }

    @Override
    public String getPath() {
        return "/easy_promo/clientes/cadastro.json";
    }
}
