/*
 * A floor read from JSON, with id 0 and name "" when absent; it is not parcelable.
 */
package model;

import org.json.JSONObject;

/**
 * A floor of the mall.
 */
public class Piso {

    public final int id;
    public final String nome;

    public Piso(JSONObject json) {
        this.id = json.optInt("id");
        this.nome = json.optString("nome", "");
    }
}
