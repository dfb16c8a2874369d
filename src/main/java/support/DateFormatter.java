package support;

import android.app.Activity;

/**
 * Screen views of the receipts-promotion module.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static void trackScreen(Activity activity, String tela) {
        analytics.Analytics.registrarTela(activity, tela);
    }
}
