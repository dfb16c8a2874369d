/*
 * Registration screen where the sign-up button starts out disabled, while the terms checkbox and
 * the terms link each get a CadastroClickListener with their own kind. Pressing sign-up shows a
 * progress dialog and sends SignUpRequest. Success finishes with RESULT_OK; failure dismisses the
 * dialog and shows the error through BaseActivity's mostrarErro, leaving the screen open for
 * another try.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import api.ApiCallback;
import api.ApiRequest;
import api.SignUpRequest;

import app.zenvanex.CadastroClickListener;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Joining the receipts promotions: the terms must be accepted before the sign-up button works
 * (CadastroClickListener 0); the terms open from their link (CadastroClickListener 1). Signing up
 * registers the signed-in client (SignUpRequest) and answers RESULT_OK.
 */
public class CadastroActivity extends BaseActivity implements ApiCallback {

    public ProgressDialog progressDialog;
    public View cadastrarButton;
    public CheckBox termosCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadastro_ep);
        setSupportActionBar(findViewById(R.id.toolbar));
        cadastrarButton = findViewById(R.id.cadastro_ep_cadastrar);
        termosCheckBox = findViewById(R.id.cadastro_ep_termos);
        termosCheckBox.setOnClickListener(new CadastroClickListener(this, 0));
        findViewById(R.id.cadastro_ep_ver_termos).setOnClickListener(new CadastroClickListener(this, 1));
        // Disabled here, after the listeners are attached, so the starting state never depends on
        // the checkbox.
        cadastrarButton.setEnabled(false);
        cadastrarButton.setOnClickListener(view -> {
            // The dialog is assigned before the request runs, because both callbacks dismiss it
            // unconditionally.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
            new SignUpRequest(this, this).executeAsync();
        });
    }

    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(ApiRequest task) {
        // The screen stays open after an error, so sign-up can be pressed again.
        progressDialog.dismiss();
        mostrarErro(task);
    }
}
