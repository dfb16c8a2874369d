/*
 * Sign-in screen. entrar sends the trimmed login, the password as typed and the device id through
 * LoginRequest, and ContaActivity's callbacks store the client or call mostrarErro. The
 * forgotten-password dialog and the sign-up link start from here, and a sign-up that returns OK
 * through request 1 also closes this screen with OK.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import api.request.CancellableTask;
import api.request.LoginRequest;

/**
 * Sign-in with login and password, or with Facebook: the Facebook token, once it changes, is
 * exchanged for the client by FacebookLoginRequest (through TaggedCallback).
 */
public class EntrarContaActivity extends ContaActivity {

    public LoginRequest loginRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatcher kind 3 and token tag 1 are the sign-in values; the sign-up screen passes 0
        // and 0.
        prepararConta(R.layout.entrar_conta, 3, 1);
    }

    public void entrar(View view) {
        // The dialog cannot be cancelled; ContaActivity's callbacks dismiss it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.autenticando), true);
        loginRequest = new LoginRequest(this, null);
        loginRequest.login = ((EditText) findViewById(R.id.entrar_conta_login)).getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        loginRequest.senha = ((EditText) findViewById(R.id.entrar_conta_senha)).getText().toString();
        loginRequest.token = RalratroPlazaApplication.getDeviceId(this);
        loginRequest.executar();
    }

    public void entrarComFacebook(View view) {
        entrarPeloFacebook();
    }

    public void irParaCadastro(View view) {
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(CadastrarContaActivity.class).getClass()), 1);
    }

    public void esqueciSenha(View view) {
        new EsqueciSenhaDialogFragment().show(getSupportFragmentManager(), "EsqueciSenhaDialogFragment");
    }

    @Override
    protected void mostrarErro(CancellableTask request) {
        // Code -401 shows login_invalido. Any other code uses the server's message, and an empty
        // message falls back to erro_conexao_inesperado on the next line.
        String mensagem = request.erro.codigo == -401 ? getString(R.string.login_invalido) : request.erro.obterMensagem();
        Snackbar.make(findViewById(R.id.entrar_conta_layout), mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem, Snackbar.LENGTH_LONG).show();
    }
}
