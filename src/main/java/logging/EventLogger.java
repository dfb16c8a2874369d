package logging;

import android.content.Context;

import app.dispatch.TrackingEvent;

/**
 * events.EventLogger under the name the Pix copy uses.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(Context context, TrackingEvent event) {
        events.EventLogger.log(context, event);
    }
}
