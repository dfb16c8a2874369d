/*
 * Sends a POST of a caller-supplied JSON document, with a token field merged in, to complete an
 * account, and turns the reply into a ClienteFidelidade. The token field is public and not final,
 * so the caller sets it after construction and before the body is built. Statuses 401, 409, 422
 * and 423 become ErroConexaoException with the code negated. For 422, the field validation errors
 * are also turned into a readable message using the context's string resources.
 */
package api.request;

import android.content.Context;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import util.StringUtil;

import model.ClienteFidelidade;

import json.JsonFieldReader;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompletarContaRequest extends ConexaoRequest {

    public String token;
    public final String jsonBody;
    public final Context context;

    public CompletarContaRequest(Context context, ConexaoListener listener, String tag, String jsonBody) {
        super(listener, tag);
        this.jsonBody = jsonBody;
        this.context = context;
    }

    @Override
    public final String getEndpoint() {
        return "/conta/completar.json";
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getBody() throws JSONException {
        // jsonBody must be the text of a JSON object and is parsed again each time the body is
        // requested; a null token leaves no "token" key in the result.
        JSONObject json = new JSONObject(jsonBody);
        json.put("token", token);
        return json.toString();
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = super.getHeaders();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(data);
        // isNull is true both when "cliente" is absent and when it is JSON null, and either case
        // is reported as error -1001.
        if(json.isNull("cliente")){
            throw new ErroConexaoException(-1001);
        }
        // The cliente object is read again from the raw text through JsonFieldReader, not from the
        // json parsed above.
        JSONObject clienteJson = JsonFieldReader.getObject(data, "cliente");
        ClienteFidelidade cliente = new ClienteFidelidade(clienteJson);
        return cliente;
    }

    @Override
    public final void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
        if (statusCode == 401) {
            throw new ErroConexaoException(-401);
        } else if (statusCode == 409) {
            throw new ErroConexaoException(-409);
        } else if (statusCode == 422) {

            // Each 422 error becomes one line "label: message", with lines joined by a newline;
            // e.g. {"email": ["is taken"]} with no validacao_email resource gives the humanized
            // "email" followed by ": is taken".
            String mensagemErro = "";
            if (data != null) {
                try {
                    JSONObject json = new JSONObject(data);
                    final Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        final String next = keys.next();
                        // Each non-null value must be an array; anything else throws
                        // JSONException, which is caught below, so the lines built up to that
                        // point are still sent.
                        if (!json.isNull(next)) {
                            final JSONArray array = json.getJSONArray(next);
                            for (int i = 0; i < array.length(); i++) {
                                if (!mensagemErro.equalsIgnoreCase("")) {
                                    mensagemErro += "\n";
                                }
                                // getIdentifier returns 0 when there is no string resource named
                                // validacao_<field>, and that selects the humanized field name
                                // instead.
                                int validacaoResId = context.getResources().getIdentifier("validacao_" + next, "string", context.getPackageName());
                                mensagemErro += ((validacaoResId > 0) ? context.getString(validacaoResId) : StringUtil.humanize(next.replace("_", " "))) + ": " + array.getString(i);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Thrown even when data is null or not JSON, in which case the message is empty.
            throw new ErroConexaoException(-422, mensagemErro);

        } else if (statusCode == 423) {
            throw new ErroConexaoException(-423);
        }

        // Any other status falls through to the base handling.
        super.handleError(statusCode, data);
    }

}
