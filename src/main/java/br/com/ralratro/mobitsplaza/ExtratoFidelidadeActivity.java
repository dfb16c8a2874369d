/*
 * Loads the user's loyalty statement and shows it in a fragment once it arrives. onCreate starts a
 * FidelidadeRequest with the stored session token and shows a cancellable progress dialog. The
 * success callback stores the returned ClienteFidelidade and swaps in ExtratoFidelidadeFragment,
 * while the error callback picks a message by error code. Both callbacks react only to
 * FidelidadeRequest tasks, and onDestroy cancels a request it still holds.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import analytics.Analytics;

import util.ContextUtils;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import connection.FidelidadeRequest;

import model.ClienteFidelidade;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AlertDialog;

public class ExtratoFidelidadeActivity extends RalratroBaseActivity implements ConexaoListener {

    public final ExtratoFidelidadeActivity activity = this;

    public ProgressDialog progressDialog;

    /**
     * Kept so onDestroy can cancel it; it is set to null once cancelled, so cancelling happens at
     * most once.
     */
    public FidelidadeRequest extratoRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extrato_fidelidade);
        this.extratoRequest = new FidelidadeRequest(this, ContextUtils.getToken(this));
        this.extratoRequest.executar();
        this.progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        // Cancelling the dialog with back or an outside touch goes to CancelDialogListener with
        // code 2 and this activity.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new CancelDialogListener(2, this));
    }

    @Override
    public final void onDestroy() {
        CancellableTask cancellableTask = this.extratoRequest;
        if (cancellableTask != null) {
            cancellableTask.cancelar();
            this.extratoRequest = null;
        }
        // The cancelled request calls nothing back, so its dialog is closed here.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ga_extrato_fidelidade));
    }

    @Override
    public final void conexaoRetornouComErro(CancellableTask cancellableTask) {
        if (cancellableTask instanceof FidelidadeRequest) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ErroConexaoException e = cancellableTask.erro;
            // -401 means the session expired. The session is cleared right after the
            // non-dismissable alert is shown, and the alert's OK button goes to DialogOkListener
            // with code 3.
            if (e.codigo == -401) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(R.string.aviso);
                alertBuilder.setMessage(R.string.erro_sessao_expirada);
                alertBuilder.setPositiveButton(android.R.string.ok, new DialogOkListener(3, this));
                alertBuilder.setCancelable(false);
                alertBuilder.show();
                ContextUtils.limparSessao(this);
            } else if (e.codigo == -1000 || e.codigo == -1002) {
                findViewById(R.id.sem_internet_layout).setVisibility(View.VISIBLE);
                Snackbar.make(findViewById(R.id.extrato_fidelidade_layout), R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT).show();
            } else if (!e.obterMensagem().equals("")) {
                Snackbar.make(findViewById(R.id.extrato_fidelidade_layout), cancellableTask.erro.obterMensagem(), Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.extrato_fidelidade_layout), R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(CancellableTask cancellableTask) {
        if (cancellableTask instanceof FidelidadeRequest) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ((ClienteFidelidade) cancellableTask.getResultado()).salvar(this);
            ExtratoFidelidadeFragment fragment = RalratroPlazaApplication.registry.resolve(ExtratoFidelidadeFragment.class);
            // commitAllowingStateLoss lets the replacement go through even when the response lands
            // after the activity's state was saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.extrato_frag, fragment).commitAllowingStateLoss();
        }
    }
}
