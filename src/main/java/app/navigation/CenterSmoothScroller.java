/*
 * Smooth scroller for a RecyclerView that scrolls until the target item's center lines up with the
 * center of the visible box, at a fixed time per pixel.
 */
package app.navigation;

import android.util.DisplayMetrics;
import android.view.View;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterSmoothScroller extends LinearSmoothScroller {

    protected CenterSmoothScroller() {
        super(null);
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    /**
     * LinearSmoothScroller reads this as milliseconds per pixel. The value ignores display
     * density, so a 1000 px scroll takes about 180 ms on any screen.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Quanto maior o valor, mais lenta a rolagem
        return 0.18f;
        
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.onTargetFound(targetView, state, action);

    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Centraliza o item
        int viewWidth = viewEnd - viewStart;
        int boxWidth = boxEnd - boxStart;
        // snapPreference is ignored. Example: a view spanning 100..300 in a box spanning 0..1000
        // has centers 200 and 500, so dt is +300 and the view moves 300 toward the end. Odd widths
        // are halved with integer division.
        int viewCenter = viewStart + viewWidth / 2;
        int boxCenter = boxStart + boxWidth / 2;
        return boxCenter - viewCenter;
    }
}
