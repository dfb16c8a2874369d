/*
 * Builds the store's promotion path from loja.id at construction and parses the response body into
 * a Promocao.
 */
package conexao;

import api.request.BaseGetRequest;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import org.json.JSONException;
import org.json.JSONObject;

import model.Loja;
import model.Promocao;

/**
 * The current promotion of a store: GET /api/v1/lojas/{id}/promocao.json, answered with
 * {"promocao": {...}}.
 */
public final class ConsultaPromocaoTask extends BaseGetRequest {

    public final Loja loja;

    public ConsultaPromocaoTask(ConexaoListener listener, Loja loja, String sessao) {
        // loja must be non-null, since its id is read here.
        super(listener, sessao, "/api/v1/lojas/" + loja.id + "/promocao.json");
        this.loja = loja;
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        // A body without a "promocao" object makes getJSONObject throw JSONException out of
        // parseResponse.
        return new Promocao(new JSONObject(data).getJSONObject("promocao"));
    }
}
