/*
 * Shows a partner intervention screen whose texts, image and analytics identifiers come from the
 * overridden getters, and whose acceptance is confirmed by a server authorization call. autorizar
 * shows a blocking progress dialog and starts a ConexaoAutorizacao with this activity as its
 * listener, so the request ends in conexaoRetornouComSucesso or conexaoRetornouComErro. Both
 * callbacks dismiss the dialog. On success an analytics event is sent, the returned client link is
 * saved and the activity finishes with RESULT_OK carrying the session token. On error an alert is
 * shown, and the session is cleared when the code is -401. onDestroy cancels any pending
 * connection and dismisses the dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import request.ConexaoAutorizacao;
import api.request.ConexaoListener;

import model.ClienteFidelidade;
import androidx.appcompat.app.AlertDialog;
import app.zenvanex.DismissListener;
import app.zenvanex.ExpiredSessionListener;
import util.ContextUtils;

public class IntervencaoNEPOSActivity extends ParceiroInterventionActivity implements ConexaoListener {

    public static final int codigoInicial = 0;
    public final IntervencaoNEPOSActivity thisActivity = this;
    public ProgressDialog progressDialog;
    public ConexaoAutorizacao connection;

    @Override
    public final void autorizar() {
        // The final true makes the dialog indeterminate, and setCancelable(false) keeps back
        // presses from closing it while the request runs, so only the callbacks close it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.autenticando), true);
        progressDialog.setCancelable(false);
        // The request carries the stored session token and the current time in milliseconds, and
        // it reports back to this activity as its ConexaoListener.
        connection = new ConexaoAutorizacao(thisActivity, ContextUtils.getToken(thisActivity), System.currentTimeMillis());
        connection.executar();
    }

    @Override
    public final String getCategoria() {
        return this.getString(R.string.ga_parceiro_estacionamento);
    }

    @Override
    public final String getCodigoTela() {
        return this.getString(R.string.ga_intervencao_parceiro_estacionamento);
    }

    @Override
    public final int getImagemIntervencao() {
        return R.drawable.placeholder_parceiro;
    }

    @Override
    public final int getIndiceTela() {
        return 101;
    }

    @Override
    public final String getPrimeiroNome() {
        return getString(R.string.nepos_nome);
    }

    @Override
    public final String getNomeItem() {
        return "";
    }

    @Override
    public final String getNomeParceiro() {
        return getString(R.string.nepos_dados);
    }

    @Override
    public final String getSobrenome() {
        return getString(R.string.nepos_parceiro);
    }

    @Override
    public final String getUrlTermo() {
        return this.getString(R.string.nepos_termos_de_uso);
    }

    @Override
    public final boolean isAutorizado() {
        boolean resultado = false;
        // A new ClienteFidelidade is built from this context on each call, and the result is true
        // only when it reports isVinculado.
        ClienteFidelidade clienteFidelidade = new ClienteFidelidade(this);
        if (clienteFidelidade.isVinculado()) {
            resultado = true;
        }

        return resultado;
    }

    @Override
    public final void onDestroy() {
        // Dismissing here as well as in the callbacks keeps the dialog's window from outliving the
        // activity when it is destroyed mid-request.
        if (connection != null) {
            connection.cancelar();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void prepararDados() {

    }


    @Override
    public final void conexaoRetornouComErro(CancellableTask tarefa) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Code -401 is handled as an expired session. The alert cannot be cancelled, so the user
        // must press OK, and the session is cleared right after the alert is shown rather than
        // when OK is pressed.
        final int codigoErro = tarefa.erro.codigo;
        //Se a sessão expirou, avisa o usuário e limpa a sessão
        if (codigoErro == -401) {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle(R.string.aviso);
            alerta.setMessage(R.string.erro_sessao_expirada);
            alerta.setPositiveButton(android.R.string.ok, new ExpiredSessionListener(18, this));
            alerta.setCancelable(false);
            alerta.show();
            ContextUtils.limparSessao(thisActivity);
        } else {

            // Only -409 also sends "vinculo_login_concluido" with the "não" success string. Every
            // other non-401 code only shows the generic authorization alert.
            if (tarefa.erro.codigo == -409) {
                Bundle params = new Bundle();
                params.putString("categoria", truncateText(getString(R.string.ga_parceiro_estacionamento)));
                params.putString("sucesso", truncateText(getString(R.string.ga_sucesso_nao)));
                analytics.send(params, "vinculo_login_concluido");
            }

            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setMessage(getString(R.string.alerta_erro_autorizacao_nepos));
            alerta.setPositiveButton(getString(R.string.ok), new DismissListener(7));
            alerta.create().show();
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(CancellableTask tarefa) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // This is the same event the -409 branch sends, but with the "sim" success string, so both
        // outcomes are counted under one event name.
        Bundle params = new Bundle();
        params.putString("categoria", truncateText(getString(R.string.ga_parceiro_estacionamento)));
        params.putString("sucesso", truncateText(getString(R.string.ga_sucesso_sim)));
        analytics.send(params, "vinculo_login_concluido");

        // The task result is cast to ClienteFidelidade, and salvarVinculo stores it using this
        // activity as context.
        ClienteFidelidade cliente = (ClienteFidelidade) tarefa.getResultado();
        cliente.salvarVinculo(this);

        // The caller that started this activity for a result receives the current session token
        // under "tokenUsuario".
        Intent result = new Intent();
        result.putExtra("tokenUsuario", ContextUtils.getToken(this));
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
