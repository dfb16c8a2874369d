/*
 * Immutable result of ConnectionRequest.parseResponse.
 */
package api.request;

import model.ClienteFidelidade;

/**
 * Where a partner sends the client: the page, whether it opens in the browser ("browser") or in
 * the app, and the client's data when the partner updated it.
 */
public final class RedirectData {

    public final String type;
    public final String url;
    /**
     * Null when the answer had no "cliente" or had it as JSON null.
     */
    public final ClienteFidelidade client;

    public RedirectData(String type, String url, ClienteFidelidade client) {
        this.type = type;
        this.url = url;
        this.client = client;
    }
}
