/*
 * Posts a guess for one promotion as a form field, using FormRequest's cookie header and its
 * handling of refusals.
 */
package api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.Promo;

/**
 * Sends the client's guess for a promotion: POST /api/v1/promos/{id}/palpites.json with palpite=,
 * under the session cookie. An expired session answers 401; a refused guess 422 with
 * {"errors": [...]}.
 */
public final class EnviarPalpiteTask extends FormRequest {

    public final Promo promocao;
    public final String palpite;

    public EnviarPalpiteTask(Context context, ApiCallback callback, Promo promocao, String palpite) {
        super(context, callback);
        this.promocao = promocao;
        this.palpite = palpite;
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        // The guess is URL-encoded, so spaces become "+".
        return "palpite=" + URLEncoder.encode(palpite, "UTF-8");
    }

    @Override
    public String getPath() {
        // The promotion id goes in the path: id 7 gives /api/v1/promos/7/palpites.json.
        return "/api/v1/promos/" + promocao.id + "/palpites.json";
    }
}
