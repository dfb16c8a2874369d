/*
 * Runnable that, when run, calls carregarCupons on the activity held by the given
 * CuponsScrollListener.
 */
package br.com.ralratro.mobitsplaza;

/**
 * Loads the next page of coupons once the list was scrolled to its end (kind 3).
 */
public final class DelayedLoadTask implements Runnable {

    public final int tipo;
    public final CuponsScrollListener listener;

    public DelayedLoadTask(int tipo, CuponsScrollListener listener) {
        this.tipo = tipo;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.carregarCupons();
    }
}
