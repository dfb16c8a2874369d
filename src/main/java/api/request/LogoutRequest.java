/*
 * Ends the session by POSTing the token as a single form parameter to the sign-out endpoint. No
 * authentication is attached, and the reply body is discarded because parseResponse returns null.
 */
package api.request;

import br.com.ralratro.mobitsplaza.MinhaContaActivity;

import java.io.UnsupportedEncodingException;

public final class LogoutRequest extends ConexaoRequest {

    public final String token;

    public LogoutRequest(MinhaContaActivity listener, String tag, String token) {
        super(listener, tag);
        this.token = token;
    }

    @Override
    public final String getEndpoint() {
        return "/conta/sign_out.json";
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getBody() throws UnsupportedEncodingException {
        return "" + param("token", token);
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) {
        return null;
    }

}
