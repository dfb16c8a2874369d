/*
 * Session helpers over the private cliente preferences. Every read parses the stored client JSON
 * again, so nothing is cached between calls, and the JSON reads never return null.
 */
package util;

import android.app.Activity;
import android.content.Context;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in client's session, kept in the "cliente" preferences: the client JSON under
 * "cliente_objeto", whose "token" is the session token.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static JSONObject getClienteJson(Context context) {
        try {
            // A missing entry parses as {}, and malformed JSON falls back to an empty object.
            return new JSONObject(context.getSharedPreferences("cliente", Context.MODE_PRIVATE).getString("cliente_objeto", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The session token, or "" when nobody is signed in.
     */
    public static String getToken(Context context) {
        JSONObject cliente = getClienteJson(context);
        // isNull is true both for an absent key and for a JSON null, and both give the empty
        // token.
        return cliente.isNull("token") ? "" : cliente.optString("token", "");
    }

    public static boolean isLoggedIn(Context context) {
        return !getToken(context).isEmpty();
    }

    public static void limparSessao(Context context) {
        // Clears every key in that file; apply updates memory at once and writes to disk later.
        context.getSharedPreferences("cliente", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * A confirmed unlink on the partners screen: the session ends and the screen closes.
     */
    public static void processarConfirmacao(Activity activity) {
        // Clearing comes before finishing, so whatever screen shows next sees no session.
        limparSessao(activity);
        activity.finish();
    }

    public static String getServerUrl(Context context) {
        return context.getString(R.string.base_url);
    }
}
