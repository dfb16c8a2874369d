package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.FacebookLoginRequest;
import api.request.LoginRequest;

import java.util.Collections;

import model.ClienteFidelidade;

/**
 * Sign-in with login and password, or with Facebook: the Facebook token, once it changes, is
 * exchanged for the client by FacebookLoginRequest (through TaggedCallback).
 */
public class EntrarContaActivity extends RalratroBaseActivity implements ContaListener, ConexaoListener {

    public String facebookToken;
    public ProgressDialog progressDialog;
    public FacebookLoginRequest facebookRequest;
    public LoginRequest loginRequest;
    private CallbackManager callbackManager;
    private TaggedCallback tokenTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrar_conta);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new CallbackDispatcher(3, this));
        tokenTracker = new TaggedCallback(this, 1);
    }

    public void entrar(View view) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.autenticando), true);
        loginRequest = new LoginRequest(this, null);
        loginRequest.login = ((EditText) findViewById(R.id.entrar_conta_login)).getText().toString().trim();
        loginRequest.senha = ((EditText) findViewById(R.id.entrar_conta_senha)).getText().toString();
        loginRequest.token = RalratroPlazaApplication.getDeviceId(this);
        loginRequest.executar();
    }

    public void entrarComFacebook(View view) {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    public void irParaCadastro(View view) {
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(CadastrarContaActivity.class).getClass()), 1);
    }

    public void esqueciSenha(View view) {
        new EsqueciSenhaDialogFragment().show(getSupportFragmentManager(), "EsqueciSenhaDialogFragment");
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        ClienteSalvo.concluir(this, (ClienteFidelidade) request.getResultado(),
                request instanceof FacebookLoginRequest ? R.string.ga_facebook : R.string.ga_email);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        if (request instanceof FacebookLoginRequest) {
            LoginManager.getInstance().logOut();
            new CallbackDispatcher(3, this).showFacebookErrorDialog();
            return;
        }
        String mensagem = request.erro.codigo == -401 ? getString(R.string.login_invalido) : request.erro.obterMensagem();
        Snackbar.make(findViewById(R.id.entrar_conta_layout), mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        tokenTracker.stopTracking();
        super.onDestroy();
    }
}
