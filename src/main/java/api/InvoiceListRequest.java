/*
 * Fetches the invoice notes of one promo with a cookie-authenticated GET and turns the reply into
 * a list of InvoiceNote objects. parseResponse expects a top-level JSON array whose items wrap
 * their fields under "nota_promo". It builds one note per item, in response order, and normalizes
 * most absent text fields to "" while reformatting dates through DateUtils. Any JSONException or
 * ParseException aborts the whole list rather than skipping the bad item.
 */
package api;

import android.content.Context;

import dates.DateUtils;
import model.Customer;
import model.InvoiceNote;
import model.Promo;

import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InvoiceListRequest extends ApiRequest {
    public final Promo promo;

    public InvoiceListRequest(Context context, ApiCallback apiCallback, Promo promo) {
        super(context, apiCallback);
        this.promo = promo;
    }

    @Override
    public String getBody() {
        // A GET sends no body.
        return null;
    }

    @Override
    public Map.Entry[] getHeaders() {
        // The cookie is read each time the headers are built, not when the request is constructed.
        return new Map.Entry[]{new AbstractMap.SimpleEntry("Cookie", Customer.getInstance(this.context).getCookie())};
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        // For example, promo id 42 gives "/api/v1/promos/42/notas.json".
        return "/api/v1/promos/" + this.promo.id + "/notas.json";
    }

    @Override
    public Object parseResponse(String response) throws ParseException, JSONException {
        ArrayList notes = new ArrayList();
        JSONArray array = new JSONArray(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            InvoiceNote invoiceNote = new InvoiceNote();
            // id has no isNull guard, so an item without it throws and aborts parsing.
            invoiceNote.id = item.getJSONObject("nota_promo").getLong("id");
            // getString throws when the key is missing; an empty value becomes "" instead of being
            // passed to the date parser.
            String sentAt = item.getJSONObject("nota_promo").getString("cliente_enviou_em");
            if (sentAt == null || sentAt.equalsIgnoreCase("")) {
                invoiceNote.sentAt = "";
            } else {
                invoiceNote.sentAt = DateUtils.formatDateTime(sentAt);
            }
            // isNull covers both a missing key and a JSON null, and each such field falls back to
            // "".
            if (!item.getJSONObject("nota_promo").isNull("url_nfe")) {
                invoiceNote.nfeUrl = item.getJSONObject("nota_promo").getString("url_nfe");
            } else {
                invoiceNote.nfeUrl = "";
            }
            if (!item.getJSONObject("nota_promo").isNull("vendedor")) {
                invoiceNote.seller = item.getJSONObject("nota_promo").getString("vendedor");
            } else {
                invoiceNote.seller = "";
            }
            if (!item.getJSONObject("nota_promo").isNull("valor")) {
                invoiceNote.amount = item.getJSONObject("nota_promo").getString("valor");
            } else {
                invoiceNote.amount = "";
            }
            if (!item.getJSONObject("nota_promo").isNull("cnpj")) {
                invoiceNote.cnpj = item.getJSONObject("nota_promo").getString("cnpj");
            } else {
                invoiceNote.cnpj = "";
            }
            // The purchase date is reformatted only when present and non-empty; a value formatDate
            // cannot parse throws ParseException for the whole list.
            if (!item.getJSONObject("nota_promo").isNull("data_compra")) {
                String purchaseDate = item.getJSONObject("nota_promo").getString("data_compra");
                if (purchaseDate == null || purchaseDate.equalsIgnoreCase("")) {
                    invoiceNote.purchaseDate = "";
                } else {
                    invoiceNote.purchaseDate = DateUtils.formatDate(purchaseDate);
                }
            } else {
                invoiceNote.purchaseDate = "";
            }
            // "imagem" is read without an isNull guard, so a missing key throws; any value
            // isHttpUrl rejects is stored as "".
            if (ApiRequest.isHttpUrl(item.getJSONObject("nota_promo").getString("imagem"))) {
                invoiceNote.imageUrl = item.getJSONObject("nota_promo").getString("imagem");
            } else {
                invoiceNote.imageUrl = "";
            }
            if (!item.getJSONObject("nota_promo").isNull("chave_de_acesso")) {
                invoiceNote.accessKey = item.getJSONObject("nota_promo").getString("chave_de_acesso");
            } else {
                invoiceNote.accessKey = "";
            }
            if (!item.getJSONObject("nota_promo").isNull("nota_fiscal")) {
                invoiceNote.invoiceNumber = item.getJSONObject("nota_promo").getString("nota_fiscal");
            } else {
                invoiceNote.invoiceNumber = "";
            }
            // Unlike the fields above, rejectionReason and reviewedAt get no fallback and keep
            // InvoiceNote's defaults when null. An empty reviewedAt becomes null rather than "".
            if (!item.getJSONObject("nota_promo").isNull("motivo_reprovacao")) {
                invoiceNote.rejectionReason = item.getJSONObject("nota_promo").getString("motivo_reprovacao");
            }
            if (!item.getJSONObject("nota_promo").isNull("avaliada_em")) {
                String reviewedAt = item.getJSONObject("nota_promo").getString("avaliada_em");
                if (reviewedAt == null || reviewedAt.equalsIgnoreCase("")) {
                    invoiceNote.reviewedAt = null;
                } else {
                    invoiceNote.reviewedAt = DateUtils.formatDateTime(reviewedAt);
                }
            }
            // A missing or null "aprovada" counts as not approved.
            if (!item.getJSONObject("nota_promo").isNull("aprovada")) {
                invoiceNote.approved = item.getJSONObject("nota_promo").getBoolean("aprovada");
            } else {
                invoiceNote.approved = false;
            }
            // Called only after every field is assigned, so it sees the final values.
            invoiceNote.copiarCamposRecebidos();
            notes.add(invoiceNote);
        }
        return notes;
    }
}
