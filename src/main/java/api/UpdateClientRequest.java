/*
 * Sends the edited customer profile as a form-encoded PUT to /easy_promo/clientes.json with the
 * stored customer cookie. It then copies the returned "cliente" object into the shared Customer
 * instance and returns that instance. A 422 validation failure becomes one message built from each
 * field's errors under readable labels, carried by an ErroConexaoException of -422. A 403 maps to
 * -500, and other codes fall back to the base mapping.
 */
package api;

import android.content.Context;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import dates.DateUtils;

import json.JsonFieldReader;

import model.Customer;

import text.FieldLabels;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateClientRequest extends ApiRequest {
    public final String identityCard;
    public final String name;
    public final String email;
    public final String birthDate;
    public final String sex;
    public final String ddd;
    public final String phone;
    public final String state;
    public final String city;
    public final String zipCode;
    public final String streetType;
    public final String street;
    public final String number;
    public final String complement;
    public final String neighborhood;

    /**
     * The parameter order differs from both the field order and the body order: identityCard comes
     * last, and sex comes before birthDate.
     */
    public UpdateClientRequest(Context context, ApiCallback callback, String name, String email, String sex, String birthDate, String ddd, String phone, String streetType, String street, String number, String complement, String neighborhood, String city, String state, String zipCode, String identityCard) {
        super(context, callback);
        this.name = name;
        this.email = email;
        this.sex = sex;
        this.birthDate = birthDate;
        this.ddd = ddd;
        this.phone = phone;
        this.streetType = streetType;
        this.street = street;
        this.number = number;
        this.complement = complement;
        this.neighborhood = neighborhood;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.identityCard = identityCard;
    }

    @Override
    public final Map.Entry[] getHeaders() {
        // Unlike device registration, the Cookie header is always sent, whatever getCookie
        // returns.
        Map.Entry[] headers = new Map.Entry[]{new AbstractMap.SimpleEntry<>("Cookie", Customer.getInstance(context).getCookie())};
        return headers;
    }

    @Override
    public final String getHttpMethod() {
        return "PUT";
    }

    @Override
    public final String getBody() throws UnsupportedEncodingException {
        // Each value is form-encoded so it cannot split the body; for example "Rua A&B" becomes
        // "Rua+A%26B". email is encoded directly, so a null email throws NullPointerException,
        // while other null fields pass through encode and print as "null".
        String body = String.format("rg=%s&nome=%s&email=%s&sexo=%s&data_nascimento=%s&ddd=%s&telefone=%s&tipo_logradouro=%s&logradouro=%s&numero=%s&complemento=%s&bairro=%s&cidade=%s&estado=%s&cep=%s",
                encode(identityCard),
                encode(name),
                URLEncoder.encode(email, "UTF-8"),
                encode(sex),
                encode(birthDate),
                encode(ddd),
                encode(phone),
                encode(streetType),
                encode(street),
                encode(number),
                encode(complement),
                encode(neighborhood),
                encode(city),
                encode(state),
                encode(zipCode));

        return body;
    }

    // Form-encodes a value; null is left for String.format to print as before
    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    @Override
    public final String getPath() {
        return "/easy_promo/clientes.json";
    }

    @Override
    public final void handleError(int code, String response) throws ErroConexaoException, JSONException {

        // A 403 is reported with the same code as a server error.
        if (code == 403) {
            throw new ErroConexaoException(-500);
        } else if (code == 422) {
            // This stays empty when the body is null, so the exception then carries an empty
            // message.
            String apiResponse = "";

            StringBuilder errorMessage = new StringBuilder("");
            if (response != null) {
                try {
                    // Fields are read in this order. A field that is not an array throws
                    // JSONException, which is caught; the fields appended before it are kept and
                    // the later ones are skipped.
                    JSONObject jsonResponse = new JSONObject(response);
                    errorMessage.append(formatFieldErrors("rg", jsonResponse));
                    errorMessage.append(formatFieldErrors("nome", jsonResponse));
                    errorMessage.append(formatFieldErrors("email", jsonResponse));
                    errorMessage.append(formatFieldErrors("data_nascimento", jsonResponse));
                    errorMessage.append(formatFieldErrors("sexo", jsonResponse));
                    errorMessage.append(formatFieldErrors("ddd", jsonResponse));
                    errorMessage.append(formatFieldErrors("telefone", jsonResponse));
                    errorMessage.append(formatFieldErrors("tipo_logradouro", jsonResponse));
                    errorMessage.append(formatFieldErrors("logradouro", jsonResponse));
                    errorMessage.append(formatFieldErrors("numero", jsonResponse));
                    errorMessage.append(formatFieldErrors("complemento", jsonResponse));
                    errorMessage.append(formatFieldErrors("bairro", jsonResponse));
                    errorMessage.append(formatFieldErrors("cidade", jsonResponse));
                    errorMessage.append(formatFieldErrors("estado", jsonResponse));
                    errorMessage.append(formatFieldErrors("cep", jsonResponse));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiResponse = errorMessage.toString();
            }
            throw new ErroConexaoException(-422, apiResponse);
        } else {
            super.handleError(code, response);
        }
    }

    /**
     * Builds one "label: message" line for each entry in the field's array, joined by newlines.
     * For example, "telefone": ["a", "b"] gives two lines, with the messages a and b. A missing or
     * null field gives "".
     */
    public final String formatFieldErrors(String fieldName, JSONObject jsonResponse) throws JSONException {
        StringBuilder returnValue = new StringBuilder();

        if (!jsonResponse.isNull(fieldName)) {
            JSONArray array = jsonResponse.getJSONArray(fieldName);
            for (int i = 0; i < array.length(); ++i) {
                // A newline goes only between entries, never before the first one.
                if (!returnValue.toString().isEmpty()) {
                    returnValue.append("\n");
                }

                returnValue.append(FieldLabels.formatLabel(fieldName, "ddd", "cep"));
                returnValue.append(": ");
                returnValue.append(array.getString(i));
            }
        }

        return returnValue.toString();
    }

    @Override
    public final Object parseResponse(String response) throws ParseException, JSONException {

        // Updates the shared Customer in place, so every holder of that instance sees the new
        // data.
        Customer logged = Customer.getInstance(context);
        JSONObject customerJson = JsonFieldReader.getObject(response, "cliente");

        // These keys are required: getString throws JSONException when one is missing, after the
        // fields above it have already been overwritten.
        logged.name = customerJson.getString("nome");
        logged.cpf = customerJson.getString("cpf");
        // The server date is reformatted by DateUtils.formatDate, which can throw ParseException.
        logged.birthDate = DateUtils.formatDate(customerJson.getString("data_nascimento"));
        logged.email = customerJson.getString("email");
        logged.gender = customerJson.getString("sexo");

        // Optional fields keep their previous value when the key is missing or null; they are not
        // cleared.
        if (!customerJson.isNull("rg")) {
            logged.rg = customerJson.getString("rg");
        }

        if (!customerJson.isNull("ddd")) {
            logged.areaCode = customerJson.getString("ddd");
        }

        if (!customerJson.isNull("telefone")) {
            logged.phone = customerJson.getString("telefone");
        }

        if (!customerJson.isNull("tipo_logradouro")) {
            logged.streetType = customerJson.getString("tipo_logradouro");
        }

        if (!customerJson.isNull("logradouro")) {
            logged.street = customerJson.getString("logradouro");
        }

        if (!customerJson.isNull("numero")) {
            logged.number = customerJson.getString("numero");
        }

        if (!customerJson.isNull("complemento")) {
            logged.complement = customerJson.getString("complemento");
        }

        if (!customerJson.isNull("bairro")) {
            logged.district = customerJson.getString("bairro");
        }

        if (!customerJson.isNull("cidade")) {
            logged.city = customerJson.getString("cidade");
        }

        if (!customerJson.isNull("estado")) {
            logged.state = customerJson.getString("estado");
        }

        if (!customerJson.isNull("cep")) {
            logged.zipCode = customerJson.getString("cep");
        }

        return logged;
    }
}
