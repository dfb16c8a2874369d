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

    public final EventBundleBuilder putValue(int resId, String key) {
        return putResource(resId, key);
    }

    public final EventBundleBuilder putString(String key, String value) {
        ((Bundle) bundle).putString(key, value);
        return this;
    }
}
