/*
 * Lets the user identify by CPF and sends them on to authentication. entrar checks the typed CPF,
 * logs a start event, shows a progress dialog that cannot be cancelled, and starts a LoginRequest
 * whose outcome comes back through onSuccess or onError. A success opens AutenticacaoActivity with
 * the returned data (request 2). A -404 error that carries a token opens EmailActivity (request
 * 1), and any other error shows an alert. If either child returns RESULT_OK, this screen finishes
 * with RESULT_OK.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;

import api.ApiCallback;
import api.ApiRequest;
import api.LoginRequest;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.PlazaHelper;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import util.CpfValidator;
import util.EventBundleBuilder;

import java.util.Map;

public class LoginActivity extends BaseActivity implements ApiCallback {
    /**
     * Assigned only in entrar, yet both callbacks dereference it, so they rely on a request having
     * been started from entrar.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    public LoginRequest connectTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The CPF of the mall's client, when the promotions were opened for one.
        ((EditText) findViewById(R.id.cpfEditText)).setText(getIntent().getStringExtra("cpf"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.ep_entrar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * The View argument is not read. An empty or invalid CPF only puts an error on the field, and
     * nothing is sent.
     */
    public void entrar(View view) {
        EditText cpfEditText = findViewById(R.id.cpfEditText);
        String cpf = cpfEditText.getText().toString();

        // The emptiness check runs before the validator, so the validator never sees an empty
        // string.
        if (!cpf.isEmpty() && CpfValidator.isValid(cpf)) {
            EventBundleBuilder builder = EventBundleBuilder.getInstance(this);
            builder.putResource(R.string.ep_ga_categoria_identificacao_ep, "categoria");
            analytics.logEvent(builder.bundle, "enviar_item_iniciado");

            PlazaHelper.logAccess(this);

            progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
            // The dialog cannot be dismissed by the user; only a callback or onDestroy closes it.
            progressDialog.setCancelable(false);

            connectTask = new LoginRequest(this, this, cpf);
            connectTask.executeAsync();
        } else {
            cpfEditText.setError(getString(R.string.ep_cpf_invalido));
        }
    }

    @Override public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ep_ga_tela_identificacao));
    }

    @SuppressWarnings("unchecked")
    @Override public final void onSuccess(ApiRequest task) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        EventBundleBuilder builder = EventBundleBuilder.getInstance(this);
        builder.putResource(R.string.ep_ga_categoria_identificacao_ep, "categoria");
        builder.putResource(R.string.ep_ga_com_sucesso, "sucesso");
        analytics.logEvent(builder.bundle, "enviar_item_concluido");

        // The request result is read as a string map, and its token, email and contato entries are
        // forwarded unchanged, null if absent.
        Map<String, String> map = (Map<String, String>) ((LoginRequest) task).result;
        Intent intent = new Intent(LoginActivity.this, AutenticacaoActivity.class);
        intent.putExtra("token", map.get("token"));
        intent.putExtra("email", map.get("email"));
        intent.putExtra("contato", map.get("contato"));
        // cadastro is false on this path, which comes from identifying an existing CPF.
        intent.putExtra("cadastro", false);
        startActivityForResult(intent, 2);
    }

    @Override public final void onError(ApiRequest task) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // msg stays empty unless the code is -400, so for other errors the analytics "erro" field
        // is logged empty.
        String msg = "";
        ErroConexaoException exception = task.connectionError;
        if (exception instanceof ErroConexaoException) {
            switch (exception.code) {
                case -404:
                    String token = ((LoginRequest) task).token;
                    // A -404 with a non-empty token counts as success and continues by email. With
                    // an empty token, the switch breaks out into the generic failure path.
                    if (!token.isEmpty()) {
                        EventBundleBuilder builder = EventBundleBuilder.getInstance(this);
                        builder.putResource(R.string.ep_ga_categoria_identificacao_ep, "categoria");
                        builder.putResource(R.string.ep_ga_com_sucesso, "sucesso");
                        analytics.logEvent(builder.bundle, "enviar_item_concluido");

                        Intent intent = new Intent(this, EmailActivity.class);
                        intent.putExtra("token", token);
                        startActivityForResult(intent, 1);
                        return;
                    }
                    break;
                case -400:
                    msg = exception.getDescription();
                    break;
            }
        }

        EventBundleBuilder builder = EventBundleBuilder.getInstance(LoginActivity.this);
        builder.putResource(R.string.ep_ga_categoria_identificacao_ep, "categoria");
        builder.putResource(R.string.ep_ga_sem_sucesso, "sucesso");
        builder.putString("erro", msg);
        analytics.logEvent(builder.bundle, "enviar_item_concluido");

        // The generic text is applied only after logging, so it never reaches the analytics event.
        if (msg.isEmpty()) {
            msg = getString(R.string.ep_erro_conexao_inesperado);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ep_erro);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.ep_botao_ok, null);
        dialog.create().show();
    }

    /**
     * Both request codes behave alike: only RESULT_OK closes this screen with RESULT_OK, and any
     * other result keeps it open for another attempt.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    @Override public final void onBackPressed() {
        finish();
    }

    @Override public final void onDestroy() {
        // Cancelling first keeps a late callback from touching the dialog of a destroyed screen.
        if (connectTask != null) {
            connectTask.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
