/*
 * Swallows every touch on the view it is attached to. kind and target are stored but never read by
 * onTouch.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that takes every touch. Kind 1 keeps the notes pager's tab strip from reacting
 * to touches: pages change only by swiping.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public ConsumeTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true marks the touch as handled, so the view's own touch handling, such as
        // selecting a tab, never runs.
        return true;
    }
}
