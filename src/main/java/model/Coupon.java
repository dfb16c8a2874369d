/*
 * Parses a parking coupon and its nested promotion from JSON into immutable fields. Both classes
 * are Serializable, so a coupon can travel whole in a Bundle or an Intent.
 */
package model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * An issued parking discount coupon: its id, when it expires and the promotion it comes from.
 * The backend sends it as {"id", "data_fim" (yyyy-MM-dd), "promocao": {"titulo", "descricao",
 * "id_desconto", "imagem"}}.
 */
public class Coupon implements Serializable {

    /**
     * The promotion that gives the discount.
     */
    public static final class Promotion implements Serializable {
        public final String title;
        public final String description;
        public final String discountId;
        public final String imageUrl;

        /**
         * Package-private, so only Coupon builds promotions; missing keys give "".
         */
        Promotion(JSONObject json) {
            this.title = json.optString("titulo");
            this.description = json.optString("descricao");
            this.discountId = json.optString("id_desconto");
            this.imageUrl = json.optString("imagem");
        }
    }

    public final long id;
    public final Date endDate;
    public final Promotion promotion;

    public Coupon(JSONObject json) {
        this.id = json.optLong("id");
        Date fim;
        try {
            // A missing data_fim gives "" from optString, which fails to parse, so endDate ends up
            // null.
            fim = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(json.optString("data_fim"));
        } catch (ParseException e) {
            fim = null;
        }
        this.endDate = fim;
        JSONObject promocao = json.optJSONObject("promocao");
        // A missing or non-object promocao leaves promotion null.
        this.promotion = promocao == null ? null : new Promotion(promocao);
    }
}
