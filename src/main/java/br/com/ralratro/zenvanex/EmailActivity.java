/*
 * Asks for an e-mail when a CPF has none, checks it locally and sends it with the intent's token
 * through EmailRequest. On success it opens the access code screen with the token, this e-mail and
 * the cadastro flag. That screen's RESULT_OK is passed on, and this one closes with it.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import api.ApiCallback;
import api.ApiRequest;
import api.EmailRequest;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * For a CPF without an e-mail yet (extra token): the client gives one, which is sent to the
 * promotion (EmailRequest), and the access code step follows with it. RESULT_OK when that step
 * opens the session.
 */
public class EmailActivity extends BaseActivity implements ApiCallback {

    public ProgressDialog progressDialog;
    public EmailRequest request;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_ep);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    public void continuar(View view) {
        EditText campo = findViewById(R.id.email_ep_campo);
        email = campo.getText().toString().trim();
        // An invalid address only marks the field with an error; no request or dialog starts.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            campo.setError(getString(R.string.ep_email_invalido));
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        request = new EmailRequest(this, this, getIntent().getStringExtra("token"), email);
        request.executeAsync();
    }

    /**
     * The e-mail is kept; its access code is asked for next.
     */
    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        Intent intent = new Intent(this, AutenticacaoActivity.class);
        intent.putExtra("token", getIntent().getStringExtra("token"));
        intent.putExtra("email", email);
        // The cadastro flag makes the code screen go on to registration once the session is open.
        intent.putExtra("cadastro", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onError(ApiRequest task) {
        progressDialog.dismiss();
        mostrarErro(task);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the back key, leaves this screen open so the e-mail can be
        // changed.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
