/*
 * Loads content from a fixed endpoint with no session token and builds models through the given
 * factory. parseResponse chooses between the single-item and list shapes by the body's first
 * non-blank character.
 */
package api.request;

import java.util.ArrayList;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall's content at an endpoint: a list answered as [{"evento": {...}}, ...] gives an
 * ArrayList of models, one item answered as {"evento": {...}} gives its model. The key names the
 * kind ("evento", "filme", "loja", ...).
 */
public final class ConteudoRequest<T> extends BaseGetRequest {

    private final String chave;
    private final Function<JSONObject, T> criador;

    public ConteudoRequest(ConexaoListener listener, String endpoint, String chave, Function<JSONObject, T> criador) {
        // The null token sends the request without a session.
        super(listener, null, endpoint);
        this.chave = chave;
        this.criador = criador;
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        // Leading whitespace is skipped, so " [ ... ]" is still read as a list.
        if (!data.trim().startsWith("[")) {
            return criador.apply(new JSONObject(data).getJSONObject(chave));
        }
        // An empty array gives an empty list. Each element must be an object that holds chave, or
        // JSONException is thrown.
        JSONArray array = new JSONArray(data);
        ArrayList<T> itens = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            itens.add(criador.apply(array.getJSONObject(i).getJSONObject(chave)));
        }
        return itens;
    }
}
