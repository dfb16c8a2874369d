/*
 * Parses a coupon from JSON through the ModeloJson base and formats its points price for display.
 */
package model;

import org.json.JSONObject;

/**
 * A coupon. One with a points price (pontos above 0) is redeemed with loyalty points.
 */
public class Cupom extends ModeloJson {

    public final long id;
    public final String nome;
    public final String descricao;
    public final String imagem;
    public final String url;
    public final String modoAbertura;
    public final String validade;
    public final String codigo;
    public final double pontos;

    public Cupom(JSONObject json) {
        super(json);
        this.id = this.json.optLong("id");
        this.nome = texto("nome");
        this.descricao = texto("descricao");
        this.imagem = texto("imagem");
        this.url = texto("url");
        // Unlike the other text fields, a missing or null modo_abertura gives null, not "".
        this.modoAbertura = this.json.isNull("modo_abertura") ? null : this.json.optString("modo_abertura");
        this.validade = texto("validade");
        this.codigo = texto("codigo");
        // Defaults to 0 when missing, so such a coupon does not require points.
        this.pontos = this.json.optDouble("pontos", 0);
    }

    public final boolean exigePontos() {
        return pontos > 0;
    }

    /**
     * The points price as shown: 150.0 gives "150".
     */
    public final String obterPontos() {
        // Grouping and decimal marks follow the default locale: 1234.5 gives "1,234.5" under an
        // English locale. Values with more than two decimals are rounded.
        return new java.text.DecimalFormat("#,##0.##").format(pontos);
    }

    /**
     * The parking discount this coupon gives, or null.
     */
    public final Coupon getCouponEstacionamento() {
        // Builds a new Coupon on every call from the nested estacionamento object; a missing or
        // null key gives null.
        return json.isNull("estacionamento") ? null : new Coupon(json.optJSONObject("estacionamento"));
    }

    public static final Creator<Cupom> CREATOR = criador(Cupom::new, Cupom[]::new);
}
