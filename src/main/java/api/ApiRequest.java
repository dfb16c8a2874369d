/*
 * Base for HTTP calls to the configured server. A subclass supplies the method, path, headers,
 * body and parser. performRequest builds the URL from the base_url string plus getPath, sends the
 * headers and the API key, writes a body for methods other than GET, reads the response and hands
 * it to parseResponse. A status other than 200, 201, 203 or 204 goes to handleError and then ends
 * in an exception. executeAsync queues the request on its own one-thread executor through
 * TaskRunnable, and cancel sets a flag that performRequest checks between steps.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import tasks.TaskRunnable;

public abstract class ApiRequest {
    public final Context context;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /**
     * Set to true only by cancel and read by checkCancelled. Nothing in this class resets it, so a
     * cancelled instance stays cancelled.
     */
    public boolean cancelled;
    /**
     * Read by getResult. performRequest returns its parsed value rather than storing it here.
     */
    public Object result;
    public ApiCallback callback;
    public ErroConexaoException connectionError;
    /**
     * Values of the Set-Cookie header from the last response, filled by performRequest. It is null
     * when the response sets no cookie.
     */
    public List cookies;

    public ApiRequest(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
        this.cancelled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Each request owns a single-thread executor, which executeAsync shuts down right after
        // queuing the one task.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Clears the callback and raises the flag. performRequest only notices the flag at its next
     * checkCancelled, so a body read already under way runs to its end.
     */
    public final void cancel() {
        if (this.callback != null) {
            this.callback = null;
        }
        this.cancelled = true;
    }

    /**
     * Blocks the calling thread for up to 60 s to connect and 120 s per read. The connection is
     * always disconnected in the finally block, even when a step throws.
     */
    public final Object performRequest() throws Exception {
        HttpURLConnection urlConnection = null;
        String response = null;
        Integer code = null;
        try {
            String baseUrl = context.getString(R.string.base_url);
            // Base URL and path are joined as they are, so the path carries its own leading slash,
            // as in "/aparelhos.json".
            URL url = new URL(baseUrl + getPath());

            urlConnection = (HttpURLConnection) url.openConnection();

            String httpMethod = this.getHttpMethod();
            urlConnection.setRequestMethod(httpMethod);

            if (this.getHeaders() != null) {
                // getHeaders is called twice, once for the null check and once for the loop, so an
                // override should return the same entries each time.
                for (Map.Entry entry : this.getHeaders()) {
                    urlConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            // Set after the subclass headers, so it replaces any subclass header of the same name.
            urlConnection.setRequestProperty("MP_API_KEY", context.getString(R.string.server_api_key));

            checkCancelled();
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(120000);
            urlConnection.setUseCaches(false);

            checkCancelled();
            // Only the exact string "GET" skips the body; every other method opens the output
            // stream and writes one.
            if (this.getHttpMethod().equals("GET")) {
                urlConnection.setDoOutput(false);
            } else {
                urlConnection.setDoOutput(true);
                checkCancelled();
                OutputStream os = urlConnection.getOutputStream();
                this.writeBody(os);
            }

            checkCancelled();
            try {
                code = urlConnection.getResponseCode();
            } catch (IOException ioException) {
                // The second call reads the status after the first one threw. Only a 401 is let
                // through, so handleError can map it to -401; any other status rethrows the
                // original IOException.
                code = urlConnection.getResponseCode();
                if (code != 401)
                    throw ioException;
            }

            Map responseHeaders = urlConnection.getHeaderFields();
            cookies = (List) responseHeaders.get("Set-Cookie");

            InputStream is = null;
            // Codes of 400 and up carry their body on the error stream. If it cannot be opened, is
            // stays null and the response stays null; a success body that cannot be opened is a
            // connection failure.
            if (code < 400) {
                is = urlConnection.getInputStream();
            } else {
                try {
                    is = urlConnection.getErrorStream();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            checkCancelled();
            if (is != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A read that fails is a connection failure, not a body to parse.
                int byteRead;
                while ((byteRead = is.read()) != -1)
                    baos.write(byteRead);
                baos.close();
                response = new String(baos.toByteArray(), "UTF-8");
                is.close();
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // For example, 201 is parsed, while 403 goes to handleError. The base handleError throws
        // only for 401, 404 and 500, so 403 reaches the plain Exception below.
        if ((code != HttpURLConnection.HTTP_OK) && (code != HttpURLConnection.HTTP_CREATED) && (code != HttpURLConnection.HTTP_NOT_AUTHORITATIVE) && (code != HttpURLConnection.HTTP_NO_CONTENT)) {
            handleError(code, response);
            throw new Exception();
        }

        // The response is the whole body decoded as UTF-8, which can be empty, such as for a 204.
        return parseResponse(response);
    }

    /**
     * Returning null means no subclass headers, only the API key.
     */
    public Map.Entry[] getHeaders() {
        return null;
    }

    public abstract String getHttpMethod();

    public abstract String getBody() throws UnsupportedEncodingException;

    public Object getResult() {
        return this.result;
    }

    public abstract String getPath();

    /**
     * Can run once per instance: the executor is shut down after the first call, so a second call
     * is rejected with RejectedExecutionException.
     */
    public final void executeAsync() {
        // Runs the request on the background executor
        TaskRunnable requestRunnable = new TaskRunnable(2, this);
        executor.execute(requestRunnable);
        // The executor serves this one request: its thread ends once the request is done.
        executor.shutdown();
    }

    public final void checkCancelled() throws ErroConexaoException {
        if (cancelled)
            throw new ErroConexaoException(-999);
    }

    /**
     * Writes getBody as UTF-8 and closes the stream. A null body writes nothing and leaves the
     * stream open.
     */
    public void writeBody(OutputStream os) throws IOException {
        String body = getBody();
        if (body != null) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(body);
            writer.flush();
            writer.close();
            os.close();
        }
    }

    /**
     * Maps 401, 404 and 500 to negative codes. Any other status returns normally, which leaves
     * performRequest to throw its generic Exception.
     */
    public void handleError(int code, String response) throws ErroConexaoException, JSONException {
        if (code == 401) {
            throw new ErroConexaoException(-401);
        } else if (code == 404) {
            throw new ErroConexaoException(-404);
        } else if (code == 500) {
            throw new ErroConexaoException(-500);
        }
    }

    public abstract Object parseResponse(String response) throws ParseException, JSONException;

}
