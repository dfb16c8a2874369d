package util;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds the parameters of an analytics event. Resource puts take (string resource, key); string
 * puts take (key, value). The event is logged with bundle.
 */
public class EventBundleBuilder {

    public final Object bundle = new Bundle();
    public final Context context;

    protected EventBundleBuilder(Context context) {
        this.context = context;
    }

    public static EventBundleBuilder getInstance(Context context) {
        return new EventBundleBuilder(context);
    }

    public static EventBundleBuilder create(Context context) {
        return new EventBundleBuilder(context);
    }

    public final EventBundleBuilder putResource(int resId, String key) {
        return putString(key, context.getString(resId));
    }

    public final EventBundleBuilder put(int resId, String key) {
        return putResource(resId, key);
    }

    /**
     * A string resource's text, or the number itself when value is not a resource (a status code).
     */
    public final EventBundleBuilder putValue(int value, String key) {
        return (value >>> 24) == 0x7f ? putResource(value, key) : putString(key, String.valueOf(value));
    }

    public final EventBundleBuilder putString(String key, String value) {
        ((Bundle) bundle).putString(key, value);
        return this;
    }
}
