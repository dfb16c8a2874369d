package analytics;

import android.content.Context;

/**
 * util.EventBundleBuilder under the name the web screens use.
 */
public final class EventBundleBuilder extends util.EventBundleBuilder {

    private EventBundleBuilder(Context context) {
        super(context);
    }

    public static EventBundleBuilder from(Context context) {
        return new EventBundleBuilder(context);
    }
}
