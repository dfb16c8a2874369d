/*
 * Fetches the home screen highlights and turns each top-level key into a list of models under the
 * same key of the returned HashMap. criar picks the model type: for sections from their key, for
 * banners from their own "tipo". Any name it does not know falls back to Oferta.
 */
package request;

import api.request.AuthGetRequest;
import api.request.ConexaoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.Cupom;
import model.Evento;
import model.Filme;
import model.Loja;
import model.Noticia;
import model.Oferta;
import model.Promocao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's highlights: GET /api/v1/destaques.json, an object whose keys (eventos, promos,
 * vitrine, cardapio, filmes, noticias, lojas, restaurantes, cupons_fidelidade, cupons, banners)
 * hold arrays. A banner is {"tipo": ..., "item": {...}} with tipo evento, filme, loja, oferta,
 * cupom, promocao or noticia. The session token, when there is one, personalises the coupons.
 */
public final class DestaquesRequest extends AuthGetRequest {

    public DestaquesRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getEndpoint() {
        return "/api/v1/destaques.json";
    }

    @Override
    public boolean isAuthRequired() {
        // Authentication is required only when tag holds text; null or "" leaves it off.
        return tag != null && !tag.isEmpty();
    }

    @Override
    public Object parseResponse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        HashMap<String, Object> destaques = new HashMap<String, Object>();
        Iterator<String> chaves = json.keys();
        while (chaves.hasNext()) {
            String chave = chaves.next();
            // Every value must be an array; any other value throws JSONException and fails the
            // whole parse.
            JSONArray array = json.getJSONArray(chave);
            ArrayList<Object> itens = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Banners name the type per item, so {"tipo": "loja", "item": {...}} gives a Loja.
                // Other sections use their key, so each item of "lojas" is a Loja too.
                itens.add(chave.equals("banners") ? criar(item.getString("tipo"), item.getJSONObject("item")) : criar(chave, item));
            }
            destaques.put(chave, itens);
        }
        return destaques;
    }

    /**
     * The model of a highlight of the given section or banner type.
     */
    private static Object criar(String tipo, JSONObject item) {
        // Plural section keys and singular banner types share cases. "vitrine", "cardapio",
        // "oferta" and any unknown name reach default and become an Oferta.
        switch (tipo) {
            case "eventos":
            case "evento":
                return new Evento(item);
            case "filmes":
            case "filme":
                return new Filme(item);
            case "lojas":
            case "restaurantes":
            case "loja":
                return new Loja(item);
            case "promos":
            case "promocao":
                return new Promocao(item);
            case "noticias":
            case "noticia":
                return new Noticia(item);
            case "cupons":
            case "cupons_fidelidade":
            case "cupom":
                return new Cupom(item);
            default:
                return new Oferta(item);
        }
    }
}
