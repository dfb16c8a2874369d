/*
 * Serves two unrelated calls from one class: each override checks modo to choose the endpoint,
 * method, authentication and parsing. The same modo therefore has to be given at construction for
 * the whole request to agree. Errors other than a 422 with a body go to ConexaoRequest.
 */
package api.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.util.ArrayList;

import modelo.ShoppingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account and mall requests, picked by mode: 9 loads the mall's information
 * (GET /api/v1/shoppings.json, an array of {"shopping": {...}}); EXCLUIR_CONTA deletes the
 * signed-in client's account (DELETE /conta.json), answering 401 for an expired session and 422
 * with {"errors": [...]} when the account cannot be deleted.
 */
public final class ShoppingLoader extends ConexaoRequest {

    public static final int EXCLUIR_CONTA = 0;
    public static final int SHOPPING = 9;

    /**
     * Only EXCLUIR_CONTA is tested, so any other value, not just 9, acts as the mall load.
     */
    public final int modo;

    public ShoppingLoader(ConexaoListener listener, String tag, int modo) {
        super(listener, tag);
        this.modo = modo;
    }

    @Override
    public String getEndpoint() {
        return modo == EXCLUIR_CONTA ? "/conta.json" : "/api/v1/shoppings.json";
    }

    @Override
    public String getMethod() {
        return modo == EXCLUIR_CONTA ? "DELETE" : "GET";
    }

    @Override
    public String getBody() {
        // Neither mode sends a body.
        return null;
    }

    @Override
    public boolean isAuthRequired() {
        // Only the delete needs the session; the mall list is loaded without one.
        return modo == EXCLUIR_CONTA;
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        if (modo == EXCLUIR_CONTA) {
            // The delete's body is not read; success alone is the result.
            return null;
        }
        JSONArray array = new JSONArray(data);
        ArrayList<ShoppingInfo> shoppings = new ArrayList<ShoppingInfo>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object that holds "shopping", or JSONException is thrown.
            shoppings.add(new ShoppingInfo(array.getJSONObject(i).getJSONObject("shopping")));
        }
        return shoppings;
    }

    @Override
    public void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
        // A 422 without a body falls through to super.handleError.
        if (statusCode == 422 && data != null) {
            JSONArray erros = new JSONObject(data).getJSONArray("errors");
            StringBuilder mensagem = new StringBuilder();
            for (int i = 0; i < erros.length(); i++) {
                // Joins the messages with newlines. For example, ["a","b"] gives "a\nb"; an empty
                // array gives "".
                mensagem.append(i == 0 ? "" : "\n").append(erros.getString(i));
            }
            throw new ErroConexaoException(-422, mensagem.toString());
        }
        super.handleError(statusCode, data);
    }
}
