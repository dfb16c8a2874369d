/*
 * Reuses FidelidadeRequest's client refresh unchanged, adding only a synchronous entry point and a
 * fixed mode. executeSync delegates to executarAgora.
 */
package api.request;

import connection.FidelidadeRequest;

/**
 * Refreshes the signed-in client when the app starts or before a parking payment: the same call as
 * FidelidadeRequest, with the session token; an expired session answers 401. It runs in the
 * background (executar, execute) or, for the parking framework's questions, at once.
 */
public final class SplashStartupTask extends FidelidadeRequest {

    public SplashStartupTask(ConexaoListener listener, String token) {
        super(listener, token);
    }

    /**
     * Runs at once on the calling thread (a worker thread: the call goes to the network), so the
     * listener has its answer when this returns.
     */
    public void executeSync(int mode) {
        // The mode argument is not used.
        executarAgora();
    }

    /**
     * Always 0, whatever mode executeSync was given.
     */
    public int getMode() {
        return 0;
    }
}
