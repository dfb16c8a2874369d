package tracking;

import android.content.Context;

/**
 * The legacy page-tracking hit of the parking and promotion screens; that service is gone, so a
 * hit records nothing beyond the analytics events the screens log themselves.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(Context context) {
        analytics.Analytics.trackEvent(context);
    }

    public static void send(Context context) {
        analytics.Analytics.trackEvent(context);
    }
}
