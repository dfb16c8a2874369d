/*
 * Serialises the favourites into a JSON body and sends it as an authenticated PUT through an
 * anonymous ConexaoRequest. The request overrides only the path, method, body, JSON content type
 * and an empty parse, and leaves everything else to ConexaoRequest.
 */
package data;

import api.request.ConexaoRequest;

import java.util.HashMap;
import java.util.List;

import model.ClienteFidelidade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the signed-in client's favourite stores to the backend, so they follow the account.
 */
public final class FavoritosSync {

    private FavoritosSync() {
    }

    /**
     * PUT /api/v1/favoritos.json with {"favoritos": [{"loja_id", "nome", "tipo"}, ...]}; the
     * answer is not awaited.
     */
    public static void sincronizar(ClienteFidelidade cliente, List<Favorito> favoritos, String sessao) throws JSONException {
        JSONArray lista = new JSONArray();
        for (Favorito favorito : favoritos) {
            // The logo and the local row id are not sent; an empty list sends {"favoritos": []}.
            lista.put(new JSONObject().put("loja_id", favorito.idLoja).put("nome", favorito.nome).put("tipo", favorito.tipo));
        }
        // Built before the request, so the anonymous class captures a finished string.
        final String corpo = new JSONObject().put("favoritos", lista).toString();
        // No listener is passed and parseResponse returns null, so no result reaches the caller.
        new ConexaoRequest(null, sessao) {
            @Override
            public String getEndpoint() {
                return "/api/v1/favoritos.json";
            }

            @Override
            public String getMethod() {
                return "PUT";
            }

            @Override
            public String getBody() {
                return corpo;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                // Adds to the parent's headers rather than replacing them, so those it sets are
                // kept.
                HashMap<String, String> headers = super.getHeaders();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public boolean isAuthRequired() {
                return true;
            }

            @Override
            public Object parseResponse(String data) {
                return null;
            }
        }.executar();
    }
}
