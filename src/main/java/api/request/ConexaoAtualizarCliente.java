package api.request;

import connection.FidelidadeRequest;

/**
 * FidelidadeRequest under the name the loyalty member screen uses: refreshes the signed-in client.
 */
public final class ConexaoAtualizarCliente extends FidelidadeRequest {

    public ConexaoAtualizarCliente(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
