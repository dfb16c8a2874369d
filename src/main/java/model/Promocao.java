/*
 * A mall promotion read from JSON, with texts "" when absent and exigeCpf false unless "exige_cpf"
 * is true. PromocaoIntents passes its codigo on to the receipts promotion screen.
 */
package model;

import org.json.JSONObject;

/**
 * A mall promotion. One that requires a CPF opens the receipts promotion instead.
 */
public class Promocao extends ModeloJson {

    public final long id;
    public final String nome;
    public final String descricao;
    public final String codigo;
    public final boolean exigeCpf;
    public final String urlFoto;

    public Promocao(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.descricao = texto("descricao");
        this.codigo = texto("codigo");
        this.exigeCpf = this.json.optBoolean("exige_cpf");
        this.urlFoto = texto("url_foto");
    }

    public static final Creator<Promocao> CREATOR = criador(Promocao::new, Promocao[]::new);
}
