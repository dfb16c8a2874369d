/*
 * A request that links the signed-in client to the parking partner. Its overrides describe the
 * call: a fixed endpoint, POST, a body holding only the acceptance time, and authentication
 * required. parseResponse turns the reply into a ClienteFidelidade.
 */
package request;

import api.request.ConexaoListener;
import api.request.ConexaoRequest;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;

import model.ClienteFidelidade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Links the parking partner (NEPOS) to the signed-in client: POST
 * /api/v1/parceiros/nepos/autorizacao.json with the acceptance time in milliseconds, answered with
 * {"cliente": {...}}. An expired session answers 401 and an account already linked elsewhere 409.
 */
public final class ConexaoAutorizacao extends ConexaoRequest {

    /**
     * The acceptance time in milliseconds, sent unchanged.
     */
    public final long dataAceite;

    public ConexaoAutorizacao(ConexaoListener listener, String token, long dataAceite) {
        super(listener, token);
        this.dataAceite = dataAceite;
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/parceiros/nepos/autorizacao.json";
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getBody() throws UnsupportedEncodingException {
        // The number is sent as its decimal text, so 1234 becomes the value "1234" under
        // "data_aceite".
        return param("data_aceite", String.valueOf(dataAceite));
    }

    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        // getJSONObject throws JSONException when "cliente" is absent or not an object, so such a
        // reply fails instead of giving an empty client.
        return new ClienteFidelidade(new JSONObject(data).getJSONObject("cliente"));
    }
}
