package conexao;

import api.request.ConexaoListener;
import api.request.ConexaoRequest;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import org.json.JSONException;
import org.json.JSONObject;

import model.Loja;
import model.Promocao;

/**
 * The current promotion of a store: GET /api/v1/lojas/{id}/promocao.json, answered with
 * {"promocao": {...}}.
 */
public final class ConsultaPromocaoTask extends ConexaoRequest {

    public final Loja loja;

    public ConsultaPromocaoTask(ConexaoListener listener, Loja loja, String sessao) {
        super(listener, sessao);
        this.loja = loja;
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/lojas/" + loja.id + "/promocao.json";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public Object parseResponse(String data) throws ErroConexaoException, JSONException {
        return new Promocao(new JSONObject(data).getJSONObject("promocao"));
    }
}
