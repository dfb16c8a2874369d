/*
 * Parses a store's extra contact from JSON, with missing fields defaulting to empty strings.
 */
package model;

import org.json.JSONObject;

/**
 * An extra contact of a store (reservations, delivery...): a label and the link it opens.
 */
public class ContatoEspecial {

    public final String nome;
    public final String url;

    public ContatoEspecial(JSONObject json) {
        this.nome = json.optString("nome", "");
        this.url = json.optString("url", "");
    }
}
