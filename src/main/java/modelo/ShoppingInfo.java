/*
 * The mall's information read from JSON, with each text "" when its key is absent or null. The
 * keys "foto" and "logo" fill fotoUrl and logoUrl. It crosses screens as its JSON text through the
 * Creator that ModeloJson.criador builds.
 */
package modelo;

import org.json.JSONObject;

import model.ModeloJson;

/**
 * The mall's information: photo, logo, texts, contacts and opening hours (HTML).
 */
public class ShoppingInfo extends ModeloJson {

    public final String titulo;
    public final String descricao;
    public final String fotoUrl;
    public final String logoUrl;
    public final String endereco;
    public final String telefone;
    public final String email;
    public final String site;
    public final String horario;

    public ShoppingInfo(JSONObject json) {
        super(json);
        this.titulo = texto("titulo");
        this.descricao = texto("descricao");
        this.fotoUrl = texto("foto");
        this.logoUrl = texto("logo");
        this.endereco = texto("endereco");
        this.telefone = texto("telefone");
        this.email = texto("email");
        this.site = texto("site");
        this.horario = texto("horario");
    }

    public static final Creator<ShoppingInfo> CREATOR = criador(ShoppingInfo::new, ShoppingInfo[]::new);
}
