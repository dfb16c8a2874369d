/*
 * Parses a theatre show from JSON through the ModeloJson base.
 */
package model;

import org.json.JSONObject;

/**
 * A show at the mall's theatre.
 */
public class Espetaculo extends ModeloJson {

    public final long id;
    public final String nome;
    public final String descricao;
    public final String imagem;
    public final String url;

    public Espetaculo(JSONObject json) {
        super(json);
        // id is 0 when the key is missing.
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.descricao = texto("descricao");
        this.imagem = texto("imagem");
        this.url = texto("url");
    }

    /**
     * The creator is built by criador from the JSON constructor and an array constructor.
     */
    public static final Creator<Espetaculo> CREATOR = criador(Espetaculo::new, Espetaculo[]::new);
}
