package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

/**
 * Stand-in for the parking framework's Linkc statement: the tickets this client paid.
 */
public class ExtratoLinkcActivity extends TelaSimples {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Comprovantes");
        if (PagarTicketLinkcActivity.pagos.isEmpty()) {
            texto("Nenhum comprovante");
        }
        for (String ticket : PagarTicketLinkcActivity.pagos) {
            texto("Ticket " + ticket + " pago");
        }
    }
}
