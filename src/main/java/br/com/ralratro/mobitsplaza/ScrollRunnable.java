package br.com.ralratro.mobitsplaza;

import android.widget.ScrollView;

/**
 * ScrollAdjustRunnable under the name the address lookup uses.
 */
public final class ScrollRunnable extends ScrollAdjustRunnable {

    public ScrollRunnable(ScrollView scrollView, int y, int oldPos) {
        super(scrollView, y, oldPos);
    }
}
