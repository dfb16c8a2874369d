/*
 * Shows where the access code was sent, then confirmar sends the typed code with the intent's
 * token and the stored gcmToken. A progress dialog stays up until onSuccess or onError dismisses
 * it. On success the customer is saved, and the screen either finishes directly or waits on
 * request 1 for the registration screen and passes its RESULT_OK on. onDestroy cancels any request
 * still pending.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.AccessCodeRequest;
import api.ApiCallback;
import api.ApiRequest;


import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Customer;

/**
 * The access code step of the CPF sign-in: the code sent to the client's e-mail or contact
 * (extras token, email, contato) opens the session (AccessCodeRequest); RESULT_OK when it does,
 * after the registration (CadastroActivity) of a client joining the promotion.
 */
public class AutenticacaoActivity extends BaseActivity implements ApiCallback {

    public ProgressDialog progressDialog;
    public AccessCodeRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autenticacao);
        setSupportActionBar(findViewById(R.id.toolbar));
        String destino = getIntent().getStringExtra("email");
        // An empty or missing email falls back to the contact extra for the displayed destination.
        if (destino == null || destino.isEmpty()) {
            destino = getIntent().getStringExtra("contato");
        }
        ((TextView) findViewById(R.id.autenticacao_destino)).setText(getString(R.string.ep_codigo_enviado, destino));
    }

    public void confirmar(View view) {
        String codigo = ((EditText) findViewById(R.id.autenticacao_codigo)).getText().toString().trim();
        // The dialog is stored before the request starts, so both callbacks can always dismiss it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        request = new AccessCodeRequest(this, this, getIntent().getStringExtra("token"), codigo,
                getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE).getString("gcmToken", null));
        request.executeAsync();
    }

    /**
     * The session is kept for the next starts; a client joining the promotion ("cadastro") then
     * registers in it.
     */
    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        // Saved before the branch, so the session persists whether or not registration follows.
        Customer.getInstance(this).save();
        if (getIntent().getBooleanExtra("cadastro", false)) {
            startActivityForResult(new Intent(this, CadastroActivity.class), 1);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration closes this screen; a cancelled one returns the user to
        // the code entry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(ApiRequest task) {
        progressDialog.dismiss();
        mostrarErro(task);
    }

    @Override
    public void onDestroy() {
        // The request is null when confirmar never ran.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
