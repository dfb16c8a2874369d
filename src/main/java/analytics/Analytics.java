/*
 * Static helpers that log screen views to Firebase Analytics. The class has no state of its own.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen-view logging.
 */
public final class Analytics {

    /**
     * Private, so the class is only used through its static methods.
     */
    private Analytics() {
    }

    /**
     * Logs that the screen was shown ("screen_view" with its name).
     */
    public static void registrarTela(Activity activity, String tela) {
        Bundle params = new Bundle();
        params.putString("screen_name", tela);
        // The activity's simple class name goes in as screen_class, alongside the given screen
        // name.
        params.putString("screen_class", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(params, "screen_view");
    }

    /**
     * The former Google Analytics hits of the parking screens. They carried no data of their own
     * and log nothing now; the Firebase events next to them carry the data.
     */
    public static void trackScreen(Context context) {
    }

    /**
     * Has no body either, so calls to it log nothing.
     */
    public static void trackEvent(Context context) {
    }
}
