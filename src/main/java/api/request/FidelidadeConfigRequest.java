/*
 * Fetches the loyalty-program settings and returns a map with up to two entries: an Aviso under
 * "aviso" and the reader key string under "leitor_mobile". Each entry is added only when its field
 * is present and non-null in the reply, so a reply with neither gives an empty map.
 */
package api.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import model.Aviso;

public final class FidelidadeConfigRequest extends ConexaoRequest {

    @Override
    public final String getEndpoint() {
        return "/api/v1/fidelidade/configuracoes.json";
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getBody() {
        return null;
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        JSONObject jsonObject = new JSONObject(data);

        if (!jsonObject.isNull("aviso")) {
            JSONObject avisoJson = jsonObject.getJSONObject("aviso");
            Aviso aviso = null;
            try {
                // A ParseException from the Aviso constructor is reported as error -1001.
                aviso = new Aviso(avisoJson);
            } catch (ParseException e) {
                throw new ErroConexaoException(-1001);
            }

            map.put("aviso", aviso);
        }
        if (!jsonObject.isNull("leitor_mobile")) {
            // When present, "leitor_mobile" must be an object with a "key" string; otherwise a
            // JSONException propagates.
            String leitorMobile = jsonObject
                    .getJSONObject("leitor_mobile")
                    .getString("key");
            map.put("leitor_mobile", leitorMobile);
        }

        return map;
    }

    public FidelidadeConfigRequest(ConexaoListener listener, String tag) {
        super(listener, tag);
    }

    protected FidelidadeConfigRequest() {
        super(null, null);
    }

}
