package support;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen views of the receipts-promotion module.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static void trackScreen(Activity activity, String tela) {
        Bundle params = new Bundle();
        params.putString("tela", tela);
        FirebaseAnalytics.getInstance(activity).logEvent(params, "screen_view");
    }
}
