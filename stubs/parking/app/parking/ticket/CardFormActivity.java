package app.parking.ticket;

import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;

import android.widget.TextView;

import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;

/**
 * Stand-in for the parking framework: the card form under the names of its WPS flow, which the
 * payments open where a card is needed (extra "provedor": "linkc" or "nepos"). A Linkc card is kept
 * for the client and told to the app (cartaoLinkcGravadoComBandeira); a NEPOS card as the NEPOS
 * form keeps it.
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

    @Override
    public void salvarCartao(android.view.View view) {
        if (!"linkc".equals(getIntent().getStringExtra("provedor"))) {
            super.salvarCartao(view);
            return;
        }
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        String numero = campoNumeroCartao.getText().toString();
        getSharedPreferences("CARTAOLINKC" + framework.getCodigoCliente(), MODE_PRIVATE).edit().putString("numero", numero).commit();
        framework.getLinkcListener().cartaoLinkcGravadoComBandeira(numero.substring(Math.max(0, numero.length() - 4)),
                String.valueOf(spinnerBandeira.getSelectedItem()));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The confirmation dialog's yes: the card is saved.
     */
    public void onConfirmDialog() {
        salvarCartao(null);
    }
}
