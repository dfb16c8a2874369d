/*
 * Signs in with a Facebook access token by POSTing it together with the device token as form
 * parameters, and returns the ClienteFidelidade from the reply. Status 401 becomes error -401, a
 * 400 reply's "errors" list becomes the message of a -400 error, and other statuses go to the base
 * handling.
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
 * Fields are set by the caller after construction: fbToken is the Facebook access token and token
 * the device id.
 */
public final class FacebookLoginRequest extends ConexaoRequest {

	public String fbToken;
	public String token;
	
	@Override
	public final String getEndpoint() {
		return "/conta/facebook.json";
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// The result is "fb_token=…&token=…", with each pair built by param.
		sb.append(param("fb_token", fbToken)).append("&");
		sb.append(param("token", token));
		return sb.toString();
	}

	@Override
	public final boolean isAuthRequired() {
		return false;
	}

	@Override
	public final Object parseResponse(String data) throws ErroConexaoException, JSONException {

		JSONObject json = new JSONObject(data);
		
		// Resposta sem cliente é tratada como erro
		if(json.isNull("cliente")){
			throw new ErroConexaoException(-1001);
		}
		
		JSONObject clienteJson = JsonFieldReader.getObject(data, "cliente"); 
		ClienteFidelidade cliente = new ClienteFidelidade(clienteJson);

		return cliente;
	}

	@Override
	public final void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
		if(statusCode == 401){
			throw new ErroConexaoException(-401);
		} else if (statusCode == 400) {
			// Assumes a JSON body with an "errors" array; otherwise the JSONException propagates
			// to the caller instead of becoming a -400 error.
			JSONArray erros = new JSONObject(data)
							.getJSONArray("errors");
			
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < erros.length(); i++) {
				// Entries are joined with newlines and may be of any JSON type; e.g. ["bad token",
				// 3] gives "bad token\n3".
				if (i != 0) {
					sb.append("\n");
				}
				sb.append(erros.get(i).toString());
			}
			
			String mensagemErro = sb.toString();
			
			throw new ErroConexaoException(-400, mensagemErro); 
		}
		
		super.handleError(statusCode, data);
	}

	public FacebookLoginRequest(ConexaoListener listener, String tag) {
		super(listener, tag);
	}

	/**
	 * Creates a request with a null listener and a null tag.
	 */
	protected FacebookLoginRequest() {
		super(null, null);
	}
	
}
