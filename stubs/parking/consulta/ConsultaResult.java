package consulta;

import android.os.Handler;
import android.os.Looper;

import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.conexao.ConnectionError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the parking framework: a ticket query to the provider's server (GET
 * {base}/tickets/{ticket}.json), which ends with the ticket as response or a ConnectionError
 * (-404 when the server does not know the ticket). The answer reaches the callback on the main
 * thread, unless the query was cancelled.
 */
public abstract class ConsultaResult {

    public ConnectionError error;
    public Object response;
    public final String ticket;
    private final ConsultaCallback callback;
    private volatile boolean cancelled;

    protected ConsultaResult(ConsultaCallback callback, String ticket) {
        this.callback = callback;
        this.ticket = ticket;
    }

    protected abstract Object lerTicket(JSONObject json) throws Exception;

    public final void start() {
        final String base = MBFrameworkEstacionamento.getInstance(null).baseUrl;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/tickets/" + ticket + ".json").openConnection();
                int code = connection.getResponseCode();
                String body = ler(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (code == 200) {
                    response = lerTicket(new JSONObject(body));
                } else {
                    error = new ConnectionError(-code, body == null ? "" : new JSONObject(body).optString("mensagem"));
                }
            } catch (Exception e) {
                error = new ConnectionError(-1002, "");
            }
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                if (error == null) {
                    callback.onConsultaSuccess(this);
                } else {
                    callback.onConsultaError(this);
                }
            });
        }).start();
    }

    public final boolean cancel(boolean interromper) {
        cancelled = true;
        return true;
    }

    private static String ler(InputStream in) throws java.io.IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
