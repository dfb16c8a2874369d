/*
 * Fetches loyalty coupons grouped by modalidade and returns them in a HashMap.
 * ConexaoCuponsFidelidade.lerCupons reads each modalidade's coupons. When the reply has the
 * client's own modalidade, it goes into the map as a ModalidadeCliente under a second key.
 */
package request;

import api.request.AuthGetRequest;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import cliente.Modalidade;
import cliente.ModalidadeCliente;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loyalty benefit coupons grouped by modalidade: GET /api/v1/fidelidade/cupons_modalidade.json,
 * answered with {"modalidades": [{"codigo", "nome", "subtitulo", "cupons": [...]}],
 * "modalidade_cliente": {"codigo_modalidade", "aviso"}}. The result maps "cupons_modalidade" to
 * the modalidades and "modalidade_cliente" to the client's one.
 */
public final class ConexaoCuponsModalidade extends AuthGetRequest {

    public ConexaoCuponsModalidade(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/fidelidade/cupons_modalidade.json";
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(data);
        HashMap<String, Object> resultado = new HashMap<String, Object>();
        ArrayList<Modalidade> modalidades = new ArrayList<Modalidade>();
        // "modalidades" is required, so getJSONArray throws when it is absent; an empty array
        // still gives an empty list under "cupons_modalidade".
        JSONArray array = json.getJSONArray("modalidades");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // codigo is required and throws when absent. nome becomes "" when absent, and
            // subtitulo is null when absent or null. A missing "cupons" array leaves that
            // modalidade with no coupons.
            modalidades.add(new Modalidade(item.getString("codigo"), item.optString("nome"),
                    item.isNull("subtitulo") ? null : item.getString("subtitulo"),
                    ConexaoCuponsFidelidade.lerCupons(item.optJSONArray("cupons"))));
        }
        resultado.put("cupons_modalidade", modalidades);
        JSONObject cliente = json.optJSONObject("modalidade_cliente");
        // With no "modalidade_cliente" object the key is left out of the map, so get returns null
        // for it rather than an empty ModalidadeCliente.
        if (cliente != null) {
            ModalidadeCliente modalidadeCliente = new ModalidadeCliente();
            modalidadeCliente.codigoModalidade = cliente.isNull("codigo_modalidade") ? null : cliente.getString("codigo_modalidade");
            modalidadeCliente.aviso = cliente.isNull("aviso") ? null : cliente.getString("aviso");
            resultado.put("modalidade_cliente", modalidadeCliente);
        }
        return resultado;
    }
}
