/*
 * Shows the stored client's name, e-mail and CPF, refreshing them on every resume, and starts the
 * edit and delete screens for a result. Sign-out asks first through LogoutDialogListener. The
 * logout request reports back here as ConexaoListener: success also logs out of Facebook, and an
 * error shows the server's message. progressDialog must be showing before either callback, since
 * both dismiss it.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.login.LoginManager;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.LogoutRequest;

import androidx.appcompat.app.AlertDialog;

import model.ClienteFidelidade;

/**
 * The signed-in client's account: its data, edit, delete and sign-out.
 */
public class MinhaContaActivity extends RalratroBaseActivity implements ConexaoListener {

    public Context appContext;
    /**
     * Set outside this class's own methods; both callbacks dismiss it, so it must exist when the
     * logout reply arrives.
     */
    public ProgressDialog progressDialog;
    public LogoutRequest logoutRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minha_conta);
        appContext = getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so data changed on the edit screen shows on
        // return.
        ClienteFidelidade cliente = new ClienteFidelidade(this);
        ((TextView) findViewById(R.id.minha_conta_nome)).setText(cliente.getNome());
        ((TextView) findViewById(R.id.minha_conta_email)).setText(cliente.jsonObject.optString("email"));
        ((TextView) findViewById(R.id.minha_conta_cpf)).setText(cliente.getCpf());
    }

    /**
     * Request code 1 is ignored by onActivityResult; the refresh comes from onResume.
     */
    public void editarConta(View view) {
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(EditarContaActivity.class).getClass()), 1);
    }

    /**
     * Request code 2 is the one onActivityResult checks to close this screen.
     */
    public void excluirConta(View view) {
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(ExcluirContaActivity.class).getClass()), 2);
    }

    public void sair(View view) {
        // Yes and No each get a LogoutDialogListener, differing only in the int passed.
        new AlertDialog.Builder(this).setTitle(R.string.sair)
                .setMessage(R.string.sair_confirmacao)
                .setPositiveButton(R.string.sim, new LogoutDialogListener(this, 2))
                .setNegativeButton(R.string.nao, new LogoutDialogListener(this, 1))
                .show();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        LoginManager.getInstance().logOut();
        // After a successful logout the local Facebook login ends too. The confirmation closes the
        // screen whenever it is dismissed, by its button or otherwise.
        new AlertDialog.Builder(this).setMessage(R.string.sessao_encerrada)
                .setPositiveButton(android.R.string.ok, new LogoutDialogListener(this, 0))
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        // An empty server message falls back to the generic unexpected-error text, and the screen
        // stays open.
        String mensagem = request.erro.obterMensagem();
        new AlertDialog.Builder(this).setTitle(R.string.erro)
                .setMessage(mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deleted account (OK) or an expired session (1) leaves nothing to show here.
        if (requestCode == 2 && (resultCode == RESULT_OK || resultCode == 1)) {
            // Passes OK on to its own caller before closing.
            setResult(RESULT_OK);
            finish();
        }
    }
}
