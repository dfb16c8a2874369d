/*
 * Fluent builder for analytics event parameters: each put writes into one Bundle and returns the
 * same builder, and the caller reads bundle when done.
 */
package util;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds the parameters of an analytics event. Resource puts take (string resource, key); string
 * puts take (key, value). The event is logged with bundle.
 */
public final class EventBundleBuilder {

    public final Bundle bundle = new Bundle();
    public final Context context;

    private EventBundleBuilder(Context context) {
        this.context = context;
    }

    public static EventBundleBuilder getInstance(Context context) {
        return new EventBundleBuilder(context);
    }

    public final EventBundleBuilder putResource(int resId, String key) {
        // The resource is resolved with the stored context at put time; a repeated key overwrites
        // the earlier value.
        return putString(key, context.getString(resId));
    }

    public final EventBundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
}
