/*
 * Routes the taps that ItemTapListener detects on highlight rows to a DestaqueClickListener,
 * passing the tapped child view and its adapter position unchanged.
 */
package touch;

import android.content.Context;
import android.view.View;

import click.DestaqueClickListener;

/**
 * Turns a tap on a highlight row into a click on the item under the finger.
 */
public final class DestaqueTouchListener extends ItemTapListener {

    /**
     * Called on every tap without a null check.
     */
    private final DestaqueClickListener listener;

    public DestaqueTouchListener(Context context, DestaqueClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void aoTocar(View item, int posicao) {
        listener.onItemClick(item, posicao);
    }
}
