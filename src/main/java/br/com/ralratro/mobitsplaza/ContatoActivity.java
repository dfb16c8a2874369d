/*
 * Shows the contact layout and, when the button is tapped, passes the mall's contact address and
 * the app name to analytics.sendEmail with an empty last argument.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * How to reach the mall: its contact address, written to from the phone's mail app.
 */
public class ContatoActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contato);
    }

    public void escreverEmail(View view) {
        analytics.sendEmail(getString(R.string.email_contato), getString(R.string.app_name), "");
    }
}
