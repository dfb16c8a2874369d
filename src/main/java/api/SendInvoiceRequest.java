/*
 * Sends a note's code to one promotion as a form POST, with FormRequest supplying the cookie and
 * the handling of refusals.
 */
package api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.Promo;

/**
 * Sends a note to a promotion for the signed-in client: POST /api/v1/promos/{id}/notas.json with
 * codigo= (the note's QR code, its address, or its access key).
 */
public final class SendInvoiceRequest extends FormRequest {

    public final Promo promo;
    public final String code;

    public SendInvoiceRequest(Context context, ApiCallback callback, Promo promo, String code) {
        super(context, callback);
        this.promo = promo;
        this.code = code;
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        // The code is URL-encoded, so a note address keeps its "?", "&" and "=" as data inside the
        // field.
        return "codigo=" + URLEncoder.encode(code, "UTF-8");
    }

    @Override
    public String getPath() {
        // The promotion id goes in the path: id 7 gives /api/v1/promos/7/notas.json.
        return "/api/v1/promos/" + promo.id + "/notas.json";
    }
}
