/*
 * Gives the parking provider a container to fill. After the layout is set, PaymentGateway receives
 * the activity, the issued-coupon extra and the fragment manager.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.parking.PaymentGateway;

import model.Coupon;

/**
 * Hosts the parking framework's screens in its container: the provider puts its ticket screen
 * there, with the issued coupon ("CupomEmitido") when paying with one.
 */
public class FrameworkEstacionamentoFragmentActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_estacionamento);
        // This runs only on first creation. After recreation the fragment manager restores what
        // was added, so the provider is not handed the container again. The coupon is null when
        // the intent has no such extra.
        if (savedInstanceState == null) {
            PaymentGateway.getInstance(this).onPaymentFragmentReady(this, (Coupon) getIntent().getSerializableExtra("CupomEmitido"),
                    getSupportFragmentManager());
        }
    }
}
