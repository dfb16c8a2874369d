package request;

import api.request.ConexaoListener;

import connection.FidelidadeRequest;

/**
 * FidelidadeRequest under the name the loyalty statement uses: the client with its statement.
 */
public final class ExtratoFidelidadeRequest extends FidelidadeRequest {

    public ExtratoFidelidadeRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
