/*
 * Bridges ItemTapListener to a NotaClickListener: each aoTocar call is passed on with the same
 * view and position.
 */
package recycler;

import android.content.Context;
import android.view.View;

import touch.ItemTapListener;

/**
 * Turns a tap on a note of the grid into NotaClickListener.onItemClick with its position.
 */
public class NotasItemDecoration extends ItemTapListener {

    public final NotaClickListener listener;

    public NotasItemDecoration(Context context, NotaClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void aoTocar(View item, int posicao) {
        // The listener is not null-checked, so one must be given.
        listener.onItemClick(item, posicao);
    }
}
