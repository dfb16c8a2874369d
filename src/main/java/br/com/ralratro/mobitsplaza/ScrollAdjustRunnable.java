/*
 * Smoothly scrolls a ScrollView by y minus oldPos from where it is when run; e.g. at scrollY 300
 * with y 500 and oldPos 420 it goes to 380.
 */
package br.com.ralratro.mobitsplaza;

import android.widget.ScrollView;

public class ScrollAdjustRunnable implements Runnable {
    public final ScrollView scrollView;
    public final int y;
    public final int oldPos;

    public ScrollAdjustRunnable(ScrollView scrollView, int y, int oldPos) {
        this.scrollView = scrollView;
        this.y = y;
        this.oldPos = oldPos;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollTo(0, (scrollView.getScrollY() + this.y) - this.oldPos);
    }
}
