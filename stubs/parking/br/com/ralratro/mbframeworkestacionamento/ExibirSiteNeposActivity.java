package br.com.ralratro.mbframeworkestacionamento;

import app.parking.ticket.RedirectTimer;

/**
 * Stand-in for the parking framework's NEPOS payment page: a browser that ends with RESULT_OK when
 * the payment returns to the vendor's page, or closes when it takes too long (MultiWebViewClient
 * kind 4).
 */
public class ExibirSiteNeposActivity extends ExibirSiteActivity {

    public static int counter;

    public RedirectTimer primaryTimer;
    public RedirectTimer secondaryTimer;

    @Override
    protected int kind() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        if (primaryTimer != null) {
            primaryTimer.cancel();
        }
        if (secondaryTimer != null) {
            secondaryTimer.cancel();
        }
        super.onDestroy();
    }
}
