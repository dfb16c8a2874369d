/*
 * Calls the coupon API in one of four modes chosen by an int. Mode 1 reserves, 2 redeems and 0
 * cancels a reservation of an issued coupon, each as a POST carrying the reservation code. Mode 3
 * is set only by the second constructor and looks up an address by CEP. Every override switches on
 * mode, so the endpoint, method, body, parsing and error handling all follow the same mode. In the
 * CEP mode, cupomId holds the CEP and codigoReserva holds the activity, which is why that field is
 * typed Object.
 */
package api.request;

import android.util.Log;

import auth.AuthMarker;

import br.com.ralratro.mobitsplaza.EditarContaActivity;
import br.com.ralratro.mobitsplaza.CallbackDispatcher;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import json.JsonFieldReader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.Strings;

public final class CupomRequest extends ConexaoRequest {

	public final String cupomId;
	public final Object codigoReserva;
	public final int mode;

	/**
	 * 2: resgate
	 * 1: reserva
	 * 0: cancela a reserva
	 */
	public CupomRequest(ConexaoListener listener, String tag, String cupomId, String codigoReserva, int mode) {
		super(listener, tag);
		this.mode = mode;
		this.cupomId = cupomId;
		this.codigoReserva = codigoReserva;
	}

	@Override
	public final String getEndpoint() {
		// Mode 3, and any value outside 0 to 2, takes the default branch, which builds a CEP path
		// from "/cep/" and cupomId.
		switch (mode) {
			default:
				return Strings.join("/cep/", cupomId);

			case 1:
				return JsonFieldReader.concat("/api/v1/cupons_emitidos/", cupomId, "/reservar.json");

			case 2:
				return JsonFieldReader.concat("/api/v1/cupons_emitidos/", cupomId, "/resgatar.json");

			case 0:
				return JsonFieldReader.concat("/api/v1/cupons_emitidos/", cupomId, "/cancelar_reserva.json");
		}
	}

	@Override
	public final String getMethod() {
		// The CEP lookup is a GET and the three coupon actions are POSTs.
		switch (mode) {
			default:
				return "GET";

			case 1:
			case 2:
			case 0:
				return "POST";
		}
	}

	@Override
	public final boolean isAuthRequired() {
		// The CEP lookup is sent without authentication, while modes 0 to 2 require it.
		return mode != 3 && !((Object) this instanceof AuthMarker);
	}

	@Override
	public final Integer getStatus() {
		// Every branch returns the base status, and setStatus below likewise always delegates.
		switch (mode) {
			default:
				return super.getStatus();

			case 1:
				return super.getStatus();
		}
	}

	@Override
	public final void setStatus(Integer status) {
		switch (mode) {
			default:
				super.setStatus(status);
				break;

			case 1:
				super.setStatus(status);
				break;
		}
	}

	@Override
	public final String getBody() throws UnsupportedEncodingException {
		// The cast to String is reached only in modes 0 to 2, where codigoReserva was given as a
		// String; in mode 3 the default branch returns null first.
		switch (mode) {
			default:
				return null;

			case 1:
				return "" + param("codigo_reserva", (String) this.codigoReserva);
			case 2:
				return "" + param("codigo_reserva", (String) this.codigoReserva);
			case 0:
				return "" + param("codigo_reserva", (String) this.codigoReserva);
		}
	}

	@Override
	public final Object parseResponse(String data) throws JSONException {
		// Only the CEP lookup produces a result; the coupon actions return null.
		switch (mode) {
			default:
				return null;
			case 3:
				Log.i(CupomRequest.class.getSimpleName(), data);
				JSONObject json = new JSONObject(data);
				// Only address fields that are present and non-null in the reply go into the map,
				// so a reply with only "cidade" gives a one-entry map.
				HashMap<String, String> endereco = new HashMap<String, String>();
				if ((!json.isNull("tipo_logradouro"))) {
					endereco.put("tipo_logradouro",json.getString("tipo_logradouro"));
				}
				if ((!json.isNull("logradouro"))) {
					endereco.put("logradouro",json.getString("logradouro"));
				}
				if ((!json.isNull("bairro"))) {
					endereco.put("bairro",json.getString("bairro"));
				}
				if ((!json.isNull("cidade"))) {
					endereco.put("cidade",json.getString("cidade"));
				}
				if ((!json.isNull("estado"))) {
					endereco.put("estado",json.getString("estado"));
				}
				return endereco;
		}

	}

	@Override
	public final void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
		switch (mode) {
			default:
				super.handleError(statusCode, data);
				break;

			case 1:
				// A 400 reply is expected to hold an "errors" array whose entries are joined with
				// newlines; e.g. ["expired", "limit reached"] gives "expired\nlimit reached".
				if (statusCode == 400) {
					try {
						JSONArray array = new JSONObject(data)
								.getJSONArray("errors");

						StringBuilder builder = new StringBuilder();

						for (int i = 0; i < array.length() - 1; i++) {
							builder.append(array.getString(i));
							builder.append("\n");
						}

						// The last entry is appended without a trailing newline. An empty array
						// makes getString(-1) throw JSONException, as does a body that is not JSON
						// or has no "errors".
						builder.append(array.getString(array.length() - 1));

						throw new ErroConexaoException(-400, builder.toString());
					} catch (JSONException e) {
						// Those parse failures still end as a -400 error, only without a message.
						throw new ErroConexaoException(-400);
					}
				}

				// Statuses other than 400 fall through to the base handling.
				super.handleError(statusCode, data);
				break;
			// Modes 2 and 0 handle a 400 reply exactly as mode 1 does.
			case 2:
				if (statusCode == 400) {
					try {
						JSONArray array = new JSONObject(data)
								.getJSONArray("errors");

						StringBuilder builder = new StringBuilder();

						for (int i = 0; i < array.length() - 1; i++) {
							builder.append(array.getString(i));
							builder.append("\n");
						}

						builder.append(array.getString(array.length() - 1));

						throw new ErroConexaoException(-400, builder.toString());
					} catch (JSONException e) {
						throw new ErroConexaoException(-400);
					}
				}

				super.handleError(statusCode, data);
				break;
			case 0:
				if (statusCode == 400) {
					try {
						JSONArray array = new JSONObject(data)
								.getJSONArray("errors");

						StringBuilder builder = new StringBuilder();

						for (int i = 0; i < array.length() - 1; i++) {
							builder.append(array.getString(i));
							builder.append("\n");
						}

						builder.append(array.getString(array.length() - 1));

						throw new ErroConexaoException(-400, builder.toString());
					} catch (JSONException e) {
						throw new ErroConexaoException(-400);
					}
				}

				super.handleError(statusCode, data);
				break;

		}
	}

	/**
	 * Para requisições de CEP
	 */
	public CupomRequest(EditarContaActivity mEditarContaListener,
			CallbackDispatcher editarContaRequest, String mCEP) {
		// Uses the base constructor that takes a CallbackDispatcher in place of a listener and a
		// tag.
		super(editarContaRequest);
		this.mode = 3;
		this.cupomId = mCEP;
		this.codigoReserva = mEditarContaListener;
	}
}
