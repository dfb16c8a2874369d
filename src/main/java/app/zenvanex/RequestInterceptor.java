/*
 * Sets the API key header on every request that passes through it, and the session cookie when one
 * exists. The key is a string resource of the given context.
 */
package app.zenvanex;

import android.content.Context;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.io.IOException;

import model.Customer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the backend's credentials to an image request (kind 0): the API key and, when there is a
 * session, its cookie.
 */
public final class RequestInterceptor implements Interceptor {

    public final int kind;
    public final Context context;

    public RequestInterceptor(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any MP_API_KEY already on the request instead of adding a second one.
        Request.Builder request = chain.request().newBuilder()
                .header("MP_API_KEY", context.getString(R.string.server_api_key));
        // The cookie is read on every request, so signing in or out takes effect from the next
        // request on.
        String cookie = Customer.getInstance(context).getCookie();
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return chain.proceed(request.build());
    }
}
