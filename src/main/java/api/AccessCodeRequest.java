/*
 * Sends a POST carrying a session, an access code and an optional token, and on success fills the
 * Customer obtained at construction with the fields of the returned "cliente" object. getBody,
 * getHttpMethod and getPath describe the request to the ApiRequest base. parseResponse turns a
 * successful body into that customer, mutating it in place and returning it. handleError turns a
 * 400 reply into an ErroConexaoException that carries the server's messages joined by newlines.
 */
package api;

import android.content.Context;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import dates.DateUtils;
import json.JsonFieldReader;
import model.Customer;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccessCodeRequest extends ApiRequest {
    public final Customer client;
    public final String code;
    public final String session;
    public final String token;

    public AccessCodeRequest(Context context, ApiCallback apiCallback, String session, String code, String token) {
        super(context, apiCallback);
        this.session = session;
        this.code = code;
        // A null token is turned into "" so that getBody's isEmpty check cannot throw, and the
        // token parameter is then left out of the body.
        if (token == null) {
            token = "";
        }
        this.token = token;
        this.client = Customer.getInstance(context);
    }

    @Override
    public String getBody() {
        // Values are inserted as given; for example, session "abc", code "123" and an empty token
        // give "sessao=abc&codigo=123".
        return this.token.isEmpty() ? String.format("sessao=%s&codigo=%s", this.session, this.code) : String.format("sessao=%s&codigo=%s&token=%s", this.session, this.code, this.token);
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Object getResult() {
        // The cast only checks that the stored result is a Customer or null; any other type throws
        // ClassCastException.
        return (Customer) this.result;
    }

    @Override
    public String getPath() {
        return "/easy_promo/v2/clientes/codigo_de_acesso.json";
    }

    @Override
    public void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        // Only a 400 is read as a list of messages; every other status goes to the base handling.
        if (statusCode != 400) {
            super.handleError(statusCode, responseBody);
            return;
        }
        JSONObject json = new JSONObject(responseBody);
        StringBuilder sb = new StringBuilder();
        // A missing or null "errors" gives an empty message. Null entries are skipped, but the
        // separator test uses the index, so ["a", null] yields "a\n".
        if (json.has("errors") && !json.isNull("errors")) {
            JSONArray errors = json.getJSONArray("errors");
            for (int i = 0; i < errors.length(); i++) {
                if (!errors.isNull(i)) {
                    sb.append(errors.getString(i));
                    if (i < errors.length() - 1) {
                        sb.append('\n');
                    }
                }
            }
        }
        throw new ErroConexaoException(-400, sb.toString());
    }

    @Override
    public Object parseResponse(String response) throws ParseException, JSONException {
        JSONObject clientJson = JsonFieldReader.getObject(response, "cliente");
        // cpf and email are read without an isNull check, so a missing key throws JSONException
        // and no customer is returned.
        String cpf = clientJson.getString("cpf");
        Customer customer = this.client;
        customer.cpf = cpf;
        customer.email = clientJson.getString("email");
        // isNull is true for a missing key or a JSON null; in either case the customer keeps
        // whatever value it already had.
        if (!clientJson.isNull("nome")) {
            customer.name = clientJson.getString("nome");
        }
        if (!clientJson.isNull("data_nascimento")) {
            customer.birthDate = DateUtils.formatDate(clientJson.getString("data_nascimento"));
        }
        if (!clientJson.isNull("sexo")) {
            customer.gender = clientJson.getString("sexo");
        }
        if (!clientJson.isNull("rg")) {
            customer.rg = clientJson.getString("rg");
        }
        if (!clientJson.isNull("ddd")) {
            customer.areaCode = clientJson.getString("ddd");
        }
        if (!clientJson.isNull("telefone")) {
            customer.phone = clientJson.getString("telefone");
        }
        if (!clientJson.isNull("tipo_logradouro")) {
            customer.streetType = clientJson.getString("tipo_logradouro");
        }
        if (!clientJson.isNull("logradouro")) {
            customer.street = clientJson.getString("logradouro");
        }
        if (!clientJson.isNull("numero")) {
            customer.number = clientJson.getString("numero");
        }
        if (!clientJson.isNull("complemento")) {
            customer.complement = clientJson.getString("complemento");
        }
        if (!clientJson.isNull("bairro")) {
            customer.district = clientJson.getString("bairro");
        }
        if (!clientJson.isNull("cidade")) {
            customer.city = clientJson.getString("cidade");
        }
        if (!clientJson.isNull("estado")) {
            customer.state = clientJson.getString("estado");
        }
        if (!clientJson.isNull("cep")) {
            customer.zipCode = clientJson.getString("cep");
        }
        // Only the first cookie is stored. An empty but non-null list would throw
        // IndexOutOfBoundsException.
        List list = this.cookies;
        if (list != null) {
            customer.cookie = (String) list.get(0);
        }
        return customer;
    }
}
