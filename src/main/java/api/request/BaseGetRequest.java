/*
 * Base for unauthenticated GET requests with no body: the endpoint path is fixed at construction,
 * and the GET method and no-auth setting are final, so subclasses cannot change them.
 */
package api.request;

public abstract class BaseGetRequest extends ConexaoRequest {
    public final String endpoint;

    public BaseGetRequest(ConexaoListener listener, String tag, String endpoint) {
        super(listener, tag);
        this.endpoint = endpoint;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }
}
