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

/**
 * GETs the invoice notes of one promo, sending the customer's cookie as authentication.
 */
public final class InvoiceListRequest extends ApiRequest {
    public final Context context2;
    public final Promo promo;

    public InvoiceListRequest(Context context, ApiCallback apiCallback, Promo promo) {
        super(context, apiCallback);
        this.context2 = context;
        this.promo = promo;
    }

    @Override // api.ApiRequest
    public String getBody() {
        return null;
    }

    @Override // api.ApiRequest
    public Map.Entry[] getHeaders() {
        // The cookie is read again each time headers are built.
        return new Map.Entry[]{new AbstractMap.SimpleEntry("Cookie", Customer.getInstance(this.context2).getCookie())};
    }

    @Override // api.ApiRequest
    public String getHttpMethod() {
        return "GET";
    }

    @Override // api.ApiRequest
    public String getPath() {
        // Promo id 42 gives "/api/v1/promos/42/notas.json".
        return "/api/v1/promos/" + this.promo.id + "/notas.json";
    }

    @Override // api.ApiRequest
    public Object parseResponse(String response) throws ParseException, JSONException {
        ArrayList arrayList = new ArrayList();
        // The response is a top-level array whose elements carry their fields under "nota_promo".
        // An empty array gives an empty list.
        JSONArray jSONArray2 = new JSONArray(response);
        for (int i = 0; i < jSONArray2.length(); i++) {
            JSONObject jSONObject = jSONArray2.getJSONObject(i);
            InvoiceNote invoiceNote = new InvoiceNote();
            invoiceNote.id = jSONObject.getJSONObject("nota_promo").getLong("id");
            // This field is required, since getString throws when it is absent. An empty value
            // becomes "" instead of being parsed.
            String string = jSONObject.getJSONObject("nota_promo").getString("cliente_enviou_em");
            if (string == null || string.equalsIgnoreCase("")) {
                invoiceNote.sentAt = "";
            } else {
                invoiceNote.sentAt = DateUtils.formatDateTime(string);
            }
            // Optional text fields that are absent or null become "".
            if (!jSONObject.getJSONObject("nota_promo").isNull("url_nfe")) {
                invoiceNote.nfeUrl = jSONObject.getJSONObject("nota_promo").getString("url_nfe");
            } else {
                invoiceNote.nfeUrl = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("vendedor")) {
                invoiceNote.seller = jSONObject.getJSONObject("nota_promo").getString("vendedor");
            } else {
                invoiceNote.seller = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("valor")) {
                invoiceNote.amount = jSONObject.getJSONObject("nota_promo").getString("valor");
            } else {
                invoiceNote.amount = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("cnpj")) {
                invoiceNote.cnpj = jSONObject.getJSONObject("nota_promo").getString("cnpj");
            } else {
                invoiceNote.cnpj = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("data_compra")) {
                String string2 = jSONObject.getJSONObject("nota_promo").getString("data_compra");
                if (string2 == null || string2.equalsIgnoreCase("")) {
                    invoiceNote.purchaseDate = "";
                } else {
                    // The purchase date is formatted as a date only, while the sent and reviewed
                    // times are formatted as date-times.
                    invoiceNote.purchaseDate = DateUtils.formatDate(string2);
                }
            } else {
                invoiceNote.purchaseDate = "";
            }
            // "imagem" is required. It is kept only when isHttpUrl accepts it; otherwise it
            // becomes "".
            if (ApiRequest.isHttpUrl(jSONObject.getJSONObject("nota_promo").getString("imagem"))) {
                invoiceNote.imageUrl = jSONObject.getJSONObject("nota_promo").getString("imagem");
            } else {
                invoiceNote.imageUrl = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("chave_de_acesso")) {
                invoiceNote.accessKey = jSONObject.getJSONObject("nota_promo").getString("chave_de_acesso");
            } else {
                invoiceNote.accessKey = "";
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("nota_fiscal")) {
                invoiceNote.invoiceNumber = jSONObject.getJSONObject("nota_promo").getString("nota_fiscal");
            } else {
                invoiceNote.invoiceNumber = "";
            }
            // Unlike the other fields, the rejection reason and review time stay unset when null,
            // and an empty review time becomes null.
            if (!jSONObject.getJSONObject("nota_promo").isNull("motivo_reprovacao")) {
                invoiceNote.rejectionReason = jSONObject.getJSONObject("nota_promo").getString("motivo_reprovacao");
            }
            if (!jSONObject.getJSONObject("nota_promo").isNull("avaliada_em")) {
                String string3 = jSONObject.getJSONObject("nota_promo").getString("avaliada_em");
                if (string3 == null || string3.equalsIgnoreCase("")) {
                    invoiceNote.reviewedAt = null;
                } else {
                    invoiceNote.reviewedAt = DateUtils.formatDateTime(string3);
                }
            }
            // A null approval counts as not approved.
            if (!jSONObject.getJSONObject("nota_promo").isNull("aprovada")) {
                invoiceNote.approved = jSONObject.getJSONObject("nota_promo").getBoolean("aprovada");
            } else {
                invoiceNote.approved = false;
            }
            invoiceNote.copiarCamposRecebidos();
            arrayList.add(invoiceNote);
        }
        return arrayList;
    }
}
