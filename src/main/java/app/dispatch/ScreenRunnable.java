/*
 * Scrolls the notes screen's tab strip back to its starting tab when posted. run reads only
 * screen; kind is stored but not checked.
 */
package app.dispatch;

import br.com.ralratro.zenvanex.NotaActivity;

/**
 * Holds a screen. As a Runnable, kind 17 brings the notes pager's tab strip to the note it opened
 * at.
 */
public final class ScreenRunnable implements Runnable {

    public final int kind;
    public final Object screen;

    public ScreenRunnable(int kind, Object target) {
        this.kind = kind;
        this.screen = target;
    }

    @Override
    public void run() {
        // screen must be a NotaActivity, or the cast throws ClassCastException.
        NotaActivity activity = (NotaActivity) screen;
        // An offset of 0 places the strip exactly on the tab. true also updates which tab text
        // shows as selected.
        activity.tabLayout.setScrollPosition(activity.startPosition, 0f, true);
    }
}
