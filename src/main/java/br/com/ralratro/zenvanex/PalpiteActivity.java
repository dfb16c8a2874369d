/*
 * Lets the user submit a guess for the promotion passed as "promocao". The screen closes when the
 * extra is missing or the promotion has no guess. enviar reads and trims the answer and asks for
 * confirmation, with DialogActionListener handling the yes button. Request results arrive through
 * onSuccess or onError. Success logs an analytics event and finishes with RESULT_OK. An expired
 * session (-401) shows a notice that cannot be cancelled, and any other error logs a failure event
 * and shows the message in an alert.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import api.ApiCallback;
import api.ApiRequest;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;
import app.zenvanex.DialogActionListener;
import app.zenvanex.ExpiredSessionListener;

import br.com.ralratro.zenvanex.componente.EditTextCustomFont;
import br.com.ralratro.zenvanex.componente.TextViewCustomFont;
import br.com.ralratro.zenvanex.componente.ToolbarCustomFont;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Customer;
import model.Promo;

import java.util.Objects;

import analytics.Analytics;

import util.EventBundleBuilder;

public class PalpiteActivity extends BaseActivity implements ApiCallback {
    public static final int DEFAULT_STATE = 0;

    /**
     * Only null-checked and dismissed in the callbacks of this screen.
     */
    public ProgressDialog progressDialog;
    public Promo promocao;
    public String palpite;
    public ActionBar actionBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palpite);
        setSupportActionBar((ToolbarCustomFont) findViewById(R.id.toolbar));

        // Throws at once if no action bar was installed, instead of failing later at setTitle.
        actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null && getIntent().hasExtra("promocao")) {
            promocao = getIntent().getParcelableExtra("promocao");
            if (!promocao.hasPalpite) {
                Log.e("PalpiteActivity", "onCreate: promoção não tem palpite", null);
                finish();
            }
        } else {
            // Without the extra there is no promotion to show, so setup stops here.
            Log.e("PalpiteActivity", "onCreate: promoção não foi passada", null);
            finish();
            return;
        }

        actionBar.setTitle(promocao.nome);

        TextViewCustomFont titulo = findViewById(R.id.titulo);
        TextViewCustomFont descricao = findViewById(R.id.descricao);
        titulo.setText(promocao.titulo);
        // A null or empty description hides its view instead of leaving a blank line.
        if ((promocao.descricao == null) || promocao.descricao.equals("")) {
            descricao.setVisibility(View.GONE);
        } else {
            descricao.setText(promocao.descricao);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ep_ga_tela_palpite));
    }

    public void enviar(View view) {
        EditTextCustomFont palpiteEditText = findViewById(R.id.resposta);
        // Kept in a field because both callbacks log the guess text. An empty answer still goes to
        // confirmation.
        palpite = palpiteEditText.getText().toString().trim();

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ep_confirma_palpite);
        dialog.setMessage(R.string.ep_palpite_aviso);
        // The yes button is handled by DialogActionListener; the no button just closes the dialog.
        dialog.setPositiveButton(R.string.ep_sim,new DialogActionListener(1,this));
        dialog.setNegativeButton(R.string.ep_nao,null);
        // Only the buttons close this confirmation; back and outside taps do not.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override public final void onSuccess(ApiRequest task) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        EventBundleBuilder builder = EventBundleBuilder.getInstance(this);
        builder.putResource(R.string.ep_ga_categoria_palpite_ep, "categoria");
        builder.putString("item_nome", promocao.nome);
        builder.putString("mensagem", palpite);
        builder.putResource(R.string.ep_ga_com_sucesso, "sucesso");
        analytics.logEvent(builder.bundle, "enviar_item_concluido");

        // The result is set before finish so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override public final void onError(ApiRequest task) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        ErroConexaoException erroConexaoException = task.connectionError;
        if (erroConexaoException instanceof ErroConexaoException) {
            if (erroConexaoException.code == -401) {
                // The expired session is forgotten, so that the next screens ask for a new one.
                Customer.getInstance(this).clear();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ep_aviso);
                builder.setMessage(R.string.ep_erro_conexao_sessao_expirada);
                builder.setPositiveButton(R.string.ep_botao_ok, new ExpiredSessionListener(5, this));
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
        }

        // The server description is preferred. When it is empty, the text falls back to the
        // resource mapped to the error code.
        String errorMessage = erroConexaoException.getDescription();
        if (errorMessage.equals("")) {
            errorMessage = getString(ErroConexaoException.getMessageResource(erroConexaoException.code));
        }

        EventBundleBuilder builder = EventBundleBuilder.getInstance(this);
        builder.putResource(R.string.ep_ga_categoria_palpite_ep, "categoria");
        builder.putString("item_nome", promocao.nome);
        builder.putString("mensagem", palpite);
        builder.putResource(R.string.ep_ga_sem_sucesso, "sucesso");
        // The same text shown to the user is logged as the error.
        builder.putString("erro", errorMessage);
        analytics.logEvent(builder.bundle, "enviar_item_concluido");

        // Unlike the confirmation and the session notice, this alert stays cancellable and leaves
        // the screen open for another try.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ep_erro);
        dialog.setMessage(errorMessage);
        dialog.setPositiveButton(R.string.ep_botao_ok,null);
        dialog.show();
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
