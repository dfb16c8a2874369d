/*
 * Wraps a single screen reference.
 */
package app.dispatch;

/**
 * Holds the WPS payment screen.
 */
public final class ScreenHolder {

    public final Object screen;

    public ScreenHolder(Object target) {
        this.screen = target;
    }
}
