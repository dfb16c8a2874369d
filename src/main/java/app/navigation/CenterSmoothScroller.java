package app.navigation;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.a1_2;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.z_2;

public final class CenterSmoothScroller extends z_2 {

    protected CenterSmoothScroller() {
        super(null);
    }

    @Override
    public float d(DisplayMetrics displayMetrics) {
        // Quanto maior o valor, mais lenta a rolagem
        return 0.18f;
        
    }

    @Override
    public void i(View targetView, c1_2 state, a1_2 action) {
        super.i(targetView, state, action);

    }

    /**
     * Returns the shift that puts the view's center on the box's center, for example view 100..140
     * in box 0..400 gives 200 - 120 = 80. snapPreference is ignored, and odd widths halve
     * downward.
     */
    @Override
    public int a(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Centraliza o item
        int viewWidth = viewEnd - viewStart;
        int boxWidth = boxEnd - boxStart;
        int viewCenter = viewStart + viewWidth / 2;
        int boxCenter = boxStart + boxWidth / 2;
        return boxCenter - viewCenter;
    }
}
