/*
 * Detects single taps on RecyclerView children without consuming touch events. Every intercepted
 * event over a child goes to a GestureDetector, and when the detector reports a tap the subclass's
 * aoTocar receives that child and its adapter position.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a list's item into aoTocar with the item and its position; the list keeps its
 * scrolling.
 */
public abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector detector;

    protected ItemTapListener(Context context) {
        // onDown keeps its default false, so onTouchEvent returns true only on the lift of a tap
        // that stayed in place.
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    protected abstract void aoTocar(View item, int posicao);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (item != null && detector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION when the child is not bound to an
            // adapter item.
            aoTocar(item, recyclerView.getChildAdapterPosition(item));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
