package consulta;

import android.content.Context;

import model.NeposTicket;

import org.json.JSONObject;

/**
 * Stand-in for the parking framework: queries a NEPOS ticket.
 */
public final class NeposConsultaTask extends ConsultaResult {

    public NeposConsultaTask(Context context, ConsultaCallback callback, String ticket) {
        super(callback, ticket);
    }

    @Override
    protected Object lerTicket(JSONObject json) {
        return new NeposTicket(json.optString("numero"), json.optString("valor"), json.optString("entrada"));
    }
}
