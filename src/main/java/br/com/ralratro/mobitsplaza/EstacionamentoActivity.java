/*
 * Parking screen. At creation it asks the PaymentGateway singleton once whether payment is
 * available, then shows either the unavailable notice or the pay and receipts buttons, never both.
 * The two button handlers each start one of the gateway's flows.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.parking.PaymentGateway;

/**
 * The mall's parking: paying a ticket, or the receipts of the paid ones, through the parking
 * provider the app is set up with (PaymentGateway). Without one, it says payment is unavailable.
 */
public class EstacionamentoActivity extends RalratroBaseActivity {

    public PaymentGateway gateway;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estacionamento);
        gateway = PaymentGateway.getInstance(this);
        boolean disponivel = gateway.isAvailable();
        findViewById(R.id.estacionamento_indisponivel).setVisibility(disponivel ? View.GONE : View.VISIBLE);
        findViewById(R.id.estacionamento_pagar).setVisibility(disponivel ? View.VISIBLE : View.GONE);
        findViewById(R.id.estacionamento_comprovantes).setVisibility(disponivel ? View.VISIBLE : View.GONE);
    }

    /**
     * The public View-taking signature is the one a layout onClick attribute needs. Paying starts
     * the silent flow, while verComprovantes starts the plain one.
     */
    public void pagarEstacionamento(View view) {
        gateway.startPaymentFlowSilently(this);
    }

    public void verComprovantes(View view) {
        gateway.startPaymentFlow(this);
    }
}
