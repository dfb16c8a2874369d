/*
 * Signs in with login and password plus the device token, sent as form parameters in a POST, and
 * returns the ClienteFidelidade from the reply. Status 401 becomes error -401, a 400 reply's
 * "errors" list becomes the message of a -400 error, and other statuses go to the base handling.
 */
package api.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import json.JsonFieldReader;

import model.ClienteFidelidade;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are set by the caller after construction: login and password, and token, the device id.
 */
public final class LoginRequest extends ConexaoRequest {

    public String login;
    public String senha;
    public String token;
    /**
     * Set in parseResponse before the reply is checked, so it holds the raw text even when the
     * reply has no cliente.
     */
    public String resposta;

    @Override
    public final String getEndpoint() {
        return "/conta/sign_in.json";
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // The body is login, senha and token, in that order, joined with "&".
        sb.append(param("login", login)).append("&");
        sb.append(param("senha", senha)).append("&");
        sb.append(param("token", token));
        return sb.toString();

    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {

        this.resposta = data;
        JSONObject json = new JSONObject(data);

        // Resposta sem cliente é tratada como erro
        if(json != null && json.isNull("cliente")){
            throw new ErroConexaoException(-1001);
        }
        // The cliente object is read again from the raw text through JsonFieldReader.
        JSONObject clienteJson = JsonFieldReader.getObject(data, "cliente");
        ClienteFidelidade cliente = new ClienteFidelidade(clienteJson);
        return cliente;
    }

    @Override
    public final void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
        if(statusCode == 401){
            throw new ErroConexaoException(-401);
        }else if (statusCode == 400) {
            // Expects a JSON object with an "errors" array; if there is none, the JSONException
            // propagates instead of a -400 error.
            JSONArray erros = new JSONObject(data)
                    .getJSONArray("errors");

            String mensagemErro = "";
            for (int i = 0; i < erros.length(); i++) {

                // A newline goes only between entries, so ["a", "b"] gives "a\nb" and a single
                // entry gives no newline.
                if (i != 0) {
                    mensagemErro += "\n";
                }

                mensagemErro += erros.get(i).toString();

            }
            throw new ErroConexaoException(-400, mensagemErro);
        }

        super.handleError(statusCode, data);
    }

    public LoginRequest(ConexaoListener listener, String tag) {
        super(listener, tag);
    }

    protected LoginRequest() {
        super(null, null);
    }

}
