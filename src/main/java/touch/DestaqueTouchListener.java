package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import click.DestaqueClickListener;

/**
 * Turns a tap on a highlight row into a click on the item under the finger.
 */
public final class DestaqueTouchListener implements RecyclerView.OnItemTouchListener {

    private final DestaqueClickListener listener;
    private final GestureDetector detector;

    public DestaqueTouchListener(Context context, DestaqueClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (item != null && detector.onTouchEvent(event)) {
            listener.onItemClick(item, recyclerView.getChildAdapterPosition(item));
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
