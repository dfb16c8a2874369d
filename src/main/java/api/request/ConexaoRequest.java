/*
 * Runs one HTTP exchange inside processar, on whatever thread CancellableTask chose. Each exchange
 * first checks that the device is online. It then opens the server URL plus the subclass's
 * endpoint and sends the API-key header. When isAuthRequired is true, it also sends the token
 * header, and it writes the body when the subclass supplies one. A 2xx answer goes to
 * parseResponse. Any other status goes to handleError, and if handleError returns without
 * throwing, -status is thrown. JSON failures are mapped to -1001, I/O failures to -1002, and the
 * connection is always disconnected.
 */
package api.request;

import android.content.Context;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ContextUtils;

/**
 * One exchange with the mall backend at R.string.base_url. Subclasses give the endpoint, method,
 * body and parsing. Without a network it fails with -1000, a failed connection gives -1002, a
 * reply that cannot be read -1001, and an HTTP error goes to handleError. Requests that need
 * authentication send the session token (the tag) in the Authorization header.
 */
public abstract class ConexaoRequest extends CancellableTask {

    /**
     * Null until a response code has been read; it is set before the body is parsed or an error is
     * raised.
     */
    private Integer status;

    public ConexaoRequest(ConexaoListener listener, String tag) {
        super(listener, tag);
    }

    public ConexaoRequest(ConexaoListener listener) {
        super(listener, null);
    }

    public abstract String getEndpoint();

    public abstract String getMethod();

    public abstract String getBody() throws UnsupportedEncodingException, JSONException;

    public abstract boolean isAuthRequired();

    public abstract Object parseResponse(String data) throws ErroConexaoException, JSONException;

    /**
     * The status becomes its negative (401 and 404 keep their meaning for the callers), with the
     * server's "errors", one a line, as its message when the answer has them.
     */
    public void handleError(int statusCode, String data) throws ErroConexaoException, JSONException {
        JSONArray erros = null;
        try {
            // A null or non-JSON body leaves erros null, so the error carries only the negative
            // status.
            erros = data == null ? null : new JSONObject(data).optJSONArray("errors");
        } catch (JSONException e) {
            // an answer without the server's errors
        }
        if (erros == null || erros.length() == 0) {
            // An error status with no messages, such as 401, becomes -401.
            throw new ErroConexaoException(-statusCode);
        }
        StringBuilder mensagem = new StringBuilder();
        // ["a","b"] gives the message "a" and "b" on two lines.
        for (int i = 0; i < erros.length(); i++) {
            mensagem.append(i > 0 ? "\n" : "").append(erros.getString(i));
        }
        throw new ErroConexaoException(-statusCode, mensagem.toString());
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The API key is read from the shared application context on every call, and every request
        // sends it.
        headers.put("MP_API_KEY", RalratroPlazaApplication.sharedContext.getString(R.string.server_api_key));
        return headers;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * One form field, its value URL-encoded: param("a", "b c") gives "a=b+c".
     */
    public static String param(String name, String value) throws UnsupportedEncodingException {
        // A null value gives an empty field: param("a", null) is "a=".
        return name + "=" + (value == null ? "" : URLEncoder.encode(value, "UTF-8"));
    }

    @Override
    protected final Object processar() throws ErroConexaoException {
        Context context = RalratroPlazaApplication.sharedContext;
        // Checked before any connection is opened, so offline requests fail at once with -1000.
        if (!RalratroPlazaApplication.isOnline()) {
            throw new ErroConexaoException(-1000);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ContextUtils.getServerUrl(context) + getEndpoint()).openConnection();
            connection.setRequestMethod(getMethod());
            // Connecting may take up to 30 s and each read up to 60 s before an IOException.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (isAuthRequired()) {
                // The tag is expected to hold the token whenever isAuthRequired is true.
                connection.setRequestProperty("Authorization", "Token " + tag);
            }
            String body = getBody();
            // Output is enabled only with a body, so a GET with a null body sends none.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            setStatus(code);
            // Statuses of 400 and above are read from the error stream, which may be null; read
            // then gives null data.
            String data = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 200 && code < 300) {
                return parseResponse(data);
            }
            handleError(code, data);
            // Reached only if an override of handleError returns without throwing, so an error
            // status never counts as success.
            throw new ErroConexaoException(-code);
        } catch (JSONException e) {
            // Covers JSON failures in getBody, parseResponse and handleError.
            throw new ErroConexaoException(-1001);
        } catch (IOException e) {
            // Covers any I/O failure, from a bad URL through the connection to reading the answer.
            throw new ErroConexaoException(-1002);
        } finally {
            if (connection != null) {
                // Runs on success and on every error path.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream and then decodes the whole answer as UTF-8
            // at once.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
