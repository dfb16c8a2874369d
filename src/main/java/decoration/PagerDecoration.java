/*
 * Reserves ALTURA pixels under every item and draws one dot per adapter item, centred in that
 * band. The first fully visible item's dot is dark.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under the banner carousel, the current page's filled.
 */
public final class PagerDecoration extends RecyclerView.ItemDecoration {

    private static final int ALTURA = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Added under each item, which makes room for the band where the dots are drawn.
        outRect.bottom = ALTURA;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // No dots when there are zero items or one.
        if (adapter == null || adapter.getItemCount() < 2) {
            return;
        }
        int total = adapter.getItemCount();
        float raio = 8;
        float espaco = 32;
        // Centres the row: with 3 items on a 1080-pixel width the dots span 64 pixels, so they sit
        // at 508, 540 and 572.
        float inicio = (parent.getWidth() - espaco * (total - 1)) / 2;
        float y = parent.getHeight() - ALTURA / 2f;
        // Needs a LinearLayoutManager. Mid-swipe no item is fully visible, -1 comes back, and
        // every dot is light.
        int atual = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        for (int i = 0; i < total; i++) {
            paint.setColor(i == atual ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(inicio + i * espaco, y, raio, paint);
        }
    }
}
