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
        return cliente.isNull("token") ? "" : cliente.optString("token", "");
    }

    public static String obterSessao(Context context) {
        return getToken(context);
    }

    public static String getTokenUsuario(Context context) {
        return getToken(context);
    }

    // The token and the signed-in check under the names other callers use.
    public static String obterConexao(Context context) { return getToken(context); }
    public static String getCredentials(Context context) { return getToken(context); }
    public static String getClientToken(Context context) { return getToken(context); }
    public static String getClientLogin(Context context) { return getToken(context); }
    public static String getConfiguration(Context context) { return getToken(context); }
    public static String getRequestConfig(Context context) { return getToken(context); }
    public static boolean isLoggedIn(Context context) { return estaLogado(context); }
    public static boolean isLogado(Context context) { return estaLogado(context); }
    public static boolean isClientActive(Context context) { return estaLogado(context); }
    public static void encerrarSessao(Context context) { limparSessao(context); }

    public static boolean estaLogado(Context context) {
        return !getToken(context).isEmpty();
    }

    public static void limparSessao(Context context) {
        context.getSharedPreferences("cliente", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void clearSession(Context context) {
        limparSessao(context);
    }

    /**
     * A confirmed unlink on the partners screen: the session ends and the screen closes.
     */
    public static void processarConfirmacao(Activity activity) {
        limparSessao(activity);
        activity.finish();
    }

    public static String getServerUrl(Context context) {
        return context.getString(R.string.base_url);
    }
}
