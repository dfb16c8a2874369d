package consulta;

import br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity;

import org.json.JSONObject;

/**
 * Stand-in for the parking framework: queries a WPS ticket (its value in cents).
 */
public final class WpsConsultaTask extends ConsultaResult {

    public WpsConsultaTask(ConsultaCallback callback, String ticket) {
        super(callback, ticket);
    }

    @Override
    protected Object lerTicket(JSONObject json) {
        return new PagarTicketWPSActivity.Ticket(json.optString("numero"), json.optInt("valor"));
    }
}
