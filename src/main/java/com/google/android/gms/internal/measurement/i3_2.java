package com.google.android.gms.internal.measurement;

/**
 * The app's own holder of the WPS payment screen L (not a Google class).
 */
public final class i3_2 {

    public final Object L;

    public i3_2(Object target) {
        this.L = target;
    }
}
