package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

/**
 * Stand-in for the parking framework's Nepos statement: the tickets this client paid.
 */
public class ExtratoNeposActivity extends TelaSimples {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Comprovantes");
        if (PagarTicketNeposActivity.pagos.isEmpty()) {
            texto("Nenhum comprovante");
        }
        for (String ticket : PagarTicketNeposActivity.pagos) {
            texto("Ticket " + ticket + " pago");
        }
    }
}
