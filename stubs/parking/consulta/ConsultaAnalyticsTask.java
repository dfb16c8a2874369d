package consulta;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stand-in for the parking framework: reports a ticket query (action, client, ticket, and whether
 * and why it failed) as an analytics event.
 */
public final class ConsultaAnalyticsTask {

    public boolean failed;
    public String errorMessage;
    private final Context context;
    private final String action;
    private final String codigoCliente;
    private final String ticket;

    public ConsultaAnalyticsTask(Context context, ConsultaResult result, String action, String codigoCliente, String ticket) {
        this.context = context;
        this.action = action;
        this.codigoCliente = codigoCliente;
        this.ticket = ticket;
    }

    public void start() {
        Bundle params = new Bundle();
        params.putString("cliente", codigoCliente);
        params.putString("ticket", ticket);
        params.putString("sucesso", failed ? "nao" : "sim");
        params.putString("erro", errorMessage);
        FirebaseAnalytics.getInstance(context).logEvent(params, action);
    }
}
