/*
 * An offer read from JSON, with texts "" and the id 0 when absent. The photo list copies the
 * "fotos" array in order, and CREATOR rebuilds the whole offer from its parceled JSON text.
 */
package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An offer in a store's showcase, with its photos.
 */
public class Oferta extends ModeloJson {

    public final long id;
    public final String nome;
    public final String descricao;
    public final String imagem;
    public final ArrayList<String> fotos = new ArrayList<String>();

    public Oferta(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.descricao = texto("descricao");
        this.imagem = texto("imagem");
        // optJSONArray gives null for an absent or non-array "fotos", and the loop condition turns
        // that into no photos.
        JSONArray array = this.json.optJSONArray("fotos");
        for (int i = 0; array != null && i < array.length(); i++) {
            fotos.add(array.optString(i));
        }
    }

    public static final Creator<Oferta> CREATOR = criador(Oferta::new, Oferta[]::new);
}
