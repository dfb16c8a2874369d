/*
 * Answers whether system tracing is active by delegating straight to androidx.tracing's
 * Trace.isEnabled.
 */
package tracing;

import androidx.tracing.Trace;

/**
 * Whether system tracing is on (androidx.tracing).
 */
public final class TraceHelper {

    private TraceHelper() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
