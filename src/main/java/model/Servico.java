/*
 * A mall service read from JSON into its name and description, each "" when absent or null.
 */
package model;

import org.json.JSONObject;

/**
 * A service of the mall (cash machines, lockers, ...) and where to find it.
 */
public class Servico extends ModeloJson {

    public final String nome;
    public final String descricao;

    public Servico(JSONObject json) {
        super(json);
        this.nome = texto("nome");
        this.descricao = texto("descricao");
    }
}
