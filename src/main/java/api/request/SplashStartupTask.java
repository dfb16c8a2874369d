package api.request;

import connection.FidelidadeRequest;

/**
 * Refreshes the signed-in client when the app starts or before a parking payment: the same call as
 * FidelidadeRequest, with the session token; an expired session answers 401.
 */
public final class SplashStartupTask extends FidelidadeRequest {

    public SplashStartupTask(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
