/*
 * A news item read from JSON into id, title, text and image; the id is 0 and the texts "" when
 * absent, and CREATOR rebuilds it from its parceled JSON.
 */
package model;

import org.json.JSONObject;

/**
 * A news item; its text is HTML.
 */
public class Noticia extends ModeloJson {

    public final long id;
    public final String titulo;
    public final String texto;
    public final String imagem;

    public Noticia(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.titulo = texto("titulo");
        this.texto = texto("texto");
        this.imagem = texto("imagem");
    }

    public static final Creator<Noticia> CREATOR = criador(Noticia::new, Noticia[]::new);
}
