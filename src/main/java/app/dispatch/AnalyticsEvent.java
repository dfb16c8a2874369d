package app.dispatch;

import android.content.Context;

/**
 * TrackingEvent under the name the Pix copy uses.
 */
public final class AnalyticsEvent extends TrackingEvent {

    public AnalyticsEvent(int categoryRes, Context context, String name) {
        super(categoryRes, context, name);
    }
}
