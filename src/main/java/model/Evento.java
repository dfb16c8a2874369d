/*
 * Parses a mall event from JSON through the ModeloJson base.
 */
package model;

import org.json.JSONObject;

/**
 * An event at the mall; its link opens in the browser when modoAbertura is "browser".
 */
public class Evento extends ModeloJson {

    public final long id;
    public final String nome;
    public final String descricao;
    public final String data;
    public final String imagem;
    public final String url;
    public final String modoAbertura;

    public Evento(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.descricao = texto("descricao");
        this.data = texto("data");
        this.imagem = texto("imagem");
        this.url = texto("url");
        // A missing or null modo_abertura gives null, unlike the fields read with texto, so
        // callers must handle null before comparing it.
        this.modoAbertura = this.json.isNull("modo_abertura") ? null : this.json.optString("modo_abertura");
    }

    public static final Creator<Evento> CREATOR = criador(Evento::new, Evento[]::new);
}
