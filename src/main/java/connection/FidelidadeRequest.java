/*
 * An authenticated GET with a fixed path whose body is parsed into a ClienteFidelidade.
 */
package connection;

import api.request.AuthGetRequest;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import model.ClienteFidelidade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in client with the loyalty programme's data: GET /api/v1/fidelidade/cliente.json,
 * answered with {"cliente": {...}}; an expired session answers 401.
 */
public class FidelidadeRequest extends AuthGetRequest {

    public FidelidadeRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/fidelidade/cliente.json";
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        // The object under "cliente" goes whole to the ClienteFidelidade constructor; if it is
        // absent, JSONException leaves parseResponse.
        return new ClienteFidelidade(new JSONObject(data).getJSONObject("cliente"));
    }
}
