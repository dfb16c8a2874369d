/*
 * Parses one statement entry from a JSON object into immutable fields.
 */
package fidelidade;

import org.json.JSONObject;

/**
 * One line of the loyalty statement.
 */
public class ItemExtratoFidelidade {

    public final String descricao;
    public final String data;
    public final String expiracao;
    public final Double pontos;

    public ItemExtratoFidelidade(JSONObject json) {
        this.descricao = json.isNull("descricao") ? null : json.optString("descricao");
        this.data = json.optString("data", "");
        this.expiracao = json.isNull("expiracao") ? null : json.optString("expiracao");
        // A missing or null pontos gives null rather than 0, so "no points" stays distinct from
        // zero.
        this.pontos = json.isNull("pontos") ? null : json.optDouble("pontos");
    }
}
