package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.AccessCodeRequest;
import api.ApiCallback;
import api.ApiRequest;

import app.dispatch.AlertBuilder;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

/**
 * The access code step of the CPF sign-in: the code sent to the client's e-mail or contact
 * (extras token, email, contato) opens the session (AccessCodeRequest); RESULT_OK when it does.
 */
public class AutenticacaoActivity extends BaseActivity implements ApiCallback {

    public ProgressDialog progressDialog;
    public AccessCodeRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autenticacao);
        setToolbar(findViewById(R.id.toolbar));
        String destino = getIntent().getStringExtra("email");
        if (destino == null || destino.isEmpty()) {
            destino = getIntent().getStringExtra("contato");
        }
        ((TextView) findViewById(R.id.autenticacao_destino)).setText(getString(R.string.ep_codigo_enviado, destino));
    }

    public void confirmar(View view) {
        String codigo = ((EditText) findViewById(R.id.autenticacao_codigo)).getText().toString().trim();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        request = new AccessCodeRequest(this, this, getIntent().getStringExtra("token"), codigo,
                getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE).getString("gcmToken", null));
        request.executeAsync();
    }

    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(ApiRequest task) {
        progressDialog.dismiss();
        ErroConexaoException erro = task.connectionError;
        String mensagem = erro != null && !erro.getDescription().isEmpty() ? erro.getDescription()
                : getString(ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code));
        AlertBuilder dialog = new AlertBuilder(this);
        dialog.setTitle(R.string.ep_erro);
        dialog.setMessage(mensagem);
        dialog.setPositiveButton(R.string.ep_botao_ok, null);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
