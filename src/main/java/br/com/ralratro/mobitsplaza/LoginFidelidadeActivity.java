/*
 * Starts sign-in with request code 4000 and, on its OK result, checks the stored client JSON.
 * onActivityResult is the only place that decides whether to continue to the programme or stay
 * here.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import util.ContextUtils;

/**
 * The loyalty programme for a visitor who is not a member yet: signing in with an account that
 * takes part (one with a codigo_modalidade) opens the programme, with this screen's extras.
 */
public class LoginFidelidadeActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fidelidade);
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void entrar(View view) {
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(EntrarContaActivity.class).getClass()), 4000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sign-ins and results from other requests leave the screen as it is.
        if (requestCode != 4000 || resultCode != RESULT_OK) {
            return;
        }
        // optString's "" default makes a missing codigo_modalidade count as empty, so the
        // not-participating notice appears and the screen stays.
        if (ContextUtils.getClienteJson(this).optString("codigo_modalidade", "").isEmpty()) {
            findViewById(R.id.login_fidelidade_nao_participa).setVisibility(View.VISIBLE);
            return;
        }
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(ProgramaDeFidelidadeActivity.class).getClass());
        // Copies this screen's extras onto the new intent. The OK result and finish then take this
        // screen off the back stack, so back skips it.
        intent.putExtras(getIntent());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }
}
