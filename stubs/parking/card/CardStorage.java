package card;

import android.content.Context;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

/**
 * Stand-in for the parking framework's card storage: the card number a client saved with a
 * provider (Linkc, or NEPOS per garage aggregator), and the client's NEPOS identity.
 */
public final class CardStorage {

    private CardStorage() {
    }

    public static void save(RalratroBaseActivity activity, String codigoIdentidade) {
        activity.getSharedPreferences("IDENTIDADENEPOS", Context.MODE_PRIVATE).edit().putString("codigo", codigoIdentidade).commit();
    }

    /**
     * "1234567812345678" gives "**** **** **** 5678".
     */
    public static String formatCardNumber(String numero) {
        return numero.length() < 4 ? numero : "**** **** **** " + numero.substring(numero.length() - 4);
    }

    public static String getLinkcCard(Context context, String cliente) {
        return context.getSharedPreferences("CARTAOLINKC" + cliente, Context.MODE_PRIVATE).getString("numero", "");
    }

    public static void deleteLinkcCard(Context context, String cliente) {
        context.getSharedPreferences("CARTAOLINKC" + cliente, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getNeposCard(Context context, String cliente, String agregador) {
        return context.getSharedPreferences("CARTAONEPOS" + cliente + agregador, Context.MODE_PRIVATE).getString("numero", "");
    }

    public static void deleteNeposCard(Context context, String cliente, String agregador) {
        context.getSharedPreferences("CARTAONEPOS" + cliente + agregador, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
