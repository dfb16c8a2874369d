/*
 * Runnable that calls carregarCupons on the dispatcher's target. That target must be a
 * ListarCuponsActivity, or the cast throws when the task runs.
 */
package br.com.ralratro.mobitsplaza;

/**
 * Runs the coupon search for the term typed half a second earlier (kind 2).
 */
public final class DelayedTask implements Runnable {

    public final int tipo;
    public final CallbackDispatcher dispatcher;

    public DelayedTask(int tipo, CallbackDispatcher dispatcher) {
        this.tipo = tipo;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        ((ListarCuponsActivity) dispatcher.alvo).carregarCupons();
    }
}
