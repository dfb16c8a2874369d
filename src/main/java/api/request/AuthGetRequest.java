/*
 * Base for authenticated GETs to the mall backend: a bodiless GET whose tag is sent by
 * ConexaoRequest as "Authorization: Token <tag>".
 */
package api.request;

/**
 * A GET without a body that sends the session token (the tag); subclasses give the endpoint and
 * the parsing.
 */
public abstract class AuthGetRequest extends ConexaoRequest {

    public AuthGetRequest(ConexaoListener listener, String token) {
        // The token becomes the task's tag, which ConexaoRequest puts in the Authorization header.
        super(listener, token);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public boolean isAuthRequired() {
        return true;
    }
}
