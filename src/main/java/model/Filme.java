/*
 * Parses a cinema film from JSON through the ModeloJson base.
 */
package model;

import org.json.JSONObject;

/**
 * A film showing at the mall's cinema.
 */
public class Filme extends ModeloJson {

    public final long id;
    public final String nome;
    public final String sinopse;
    public final String imagem;
    public final String horarios;
    public final String url;

    public Filme(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.sinopse = texto("sinopse");
        this.imagem = texto("imagem");
        // horarios is kept as a single text value, as received.
        this.horarios = texto("horarios");
        this.url = texto("url");
    }

    /**
     * The creator is built by criador from the JSON constructor and an array constructor.
     */
    public static final Creator<Filme> CREATOR = criador(Filme::new, Filme[]::new);
}
