package bundles;

import android.content.Context;

/**
 * util.EventBundleBuilder under the name the guess and instructions screens use.
 */
public final class EventBundleBuilder extends util.EventBundleBuilder {

    private EventBundleBuilder(Context context) {
        super(context);
    }

    public static EventBundleBuilder from(Context context) {
        return new EventBundleBuilder(context);
    }
}
