package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * The app's own touch listener (not an AppCompat class). Kind 1 keeps the notes pager's tab strip
 * from reacting to touches: pages change only by swiping.
 */
public final class f2_2 implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public f2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
