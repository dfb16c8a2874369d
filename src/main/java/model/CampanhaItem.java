/*
 * Builds a campaign from JSON through the ModeloJson base.
 */
package model;

import org.json.JSONObject;

/**
 * A coupon campaign shown in the campaigns pager.
 */
public class CampanhaItem extends ModeloJson {

    public final long id;
    public final String nome;
    public final String imageUrl;

    public CampanhaItem(JSONObject json) {
        super(json);
        // optLong gives 0 when id is missing.
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.imageUrl = texto("imagem");
    }

    /**
     * criador receives the JSON constructor and the array constructor.
     */
    public static final Creator<CampanhaItem> CREATOR = criador(CampanhaItem::new, CampanhaItem[]::new);
}
