/*
 * Connects ItemTapListener's tap detection to a CarrosselListener, so a tapped carousel child and
 * its adapter position reach aoClicar.
 */
package view;

import android.content.Context;
import android.view.View;

import listener.CarrosselListener;

import touch.ItemTapListener;

/**
 * Turns a tap on a carousel item into CarrosselListener.aoClicar with that item's position.
 */
public class CarrosselTouchListener extends ItemTapListener {

    /**
     * Public and final; a tap calls it without a null check.
     */
    public final CarrosselListener listener;

    public CarrosselTouchListener(Context context, CarrosselListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void aoTocar(View item, int posicao) {
        listener.aoClicar(item, posicao);
    }
}
