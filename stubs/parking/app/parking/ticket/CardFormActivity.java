package app.parking.ticket;

import android.widget.TextView;

import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;

/**
 * Stand-in for the parking framework: the card form under the names of its WPS flow.
 */
public class CardFormActivity extends PagarTicketNEPOSActivity {

    public TextView expiryField;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expiryField = campoValidade;
    }

    public void openCamera() {
        abrirCamera();
    }

    /**
     * The confirmation dialog's yes: the card is saved.
     */
    public void onConfirmDialog() {
        salvarCartao(null);
    }
}
