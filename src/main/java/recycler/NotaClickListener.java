/*
 * The callback a grid gets for a tapped note: its view and position.
 */
package recycler;

import android.view.View;

/**
 * Told which note of the grid was tapped.
 */
public interface NotaClickListener {

    void onItemClick(View view, int position);
}
