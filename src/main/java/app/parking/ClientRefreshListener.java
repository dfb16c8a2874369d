/*
 * Ends the client refresh that comes before a parking payment. On success it passes showStatement
 * and coupon, unchanged, to PaymentGateway.onPaymentPrepared. On error it shows an alert, and on
 * an expired session it clears the session.
 */
package app.parking;

import android.app.ProgressDialog;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Coupon;

import util.ContextUtils;

/**
 * The listener of the client refresh that comes before a parking payment opens: it closes the
 * progress dialog, then hands on to the gateway, or shows why it cannot (an expired session ends
 * it, and its OK signs the client out: ActivityDialogListener 1).
 */
public final class ClientRefreshListener implements ConexaoListener {

    public final PaymentGateway gateway;
    public final RalratroBaseActivity activity;
    public final ProgressDialog progress;
    public final boolean showStatement;
    public final Coupon coupon;

    public ClientRefreshListener(PaymentGateway gateway, RalratroBaseActivity activity, ProgressDialog progress, boolean showStatement, Coupon coupon) {
        this.gateway = gateway;
        this.activity = activity;
        this.progress = progress;
        this.showStatement = showStatement;
        this.coupon = coupon;
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        // The progress dialog is closed first on both paths, so it never stays over the payment or
        // the alert.
        progress.dismiss();
        gateway.onPaymentPrepared(activity, showStatement, coupon);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        progress.dismiss();
        // The session is cleared before the alert, so it is gone even if OK is never tapped.
        if (task.erro.codigo == -401) {
            ContextUtils.limparSessao(activity);
        }
        AlertDialog.Builder alerta = new AlertDialog.Builder(activity);
        alerta.setTitle(R.string.aviso);
        // Every error except -401 gets the generic message.
        alerta.setMessage(task.erro.codigo == -401 ? R.string.erro_sessao_expirada : R.string.erro_conexao_inesperado);
        // Without the expired session, OK only closes the alert.
        alerta.setPositiveButton(android.R.string.ok, task.erro.codigo == -401 ? new ActivityDialogListener(activity, 1) : null);
        alerta.show();
    }
}
