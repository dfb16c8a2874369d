package consulta;

import android.app.Application;

import model.LinkcTicket;

import org.json.JSONObject;

/**
 * Stand-in for the parking framework: queries a Linkc ticket.
 */
public final class TicketConsultaTask extends ConsultaResult {

    public TicketConsultaTask(Application application, ConsultaCallback callback, String ticket) {
        super(callback, ticket);
    }

    @Override
    protected Object lerTicket(JSONObject json) {
        return new LinkcTicket(json.optString("numero"), json.optString("valor"), json.optString("entrada"));
    }
}
