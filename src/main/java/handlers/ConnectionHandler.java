/*
 * Listens for the result of a client refresh request in a payment flow. On success it saves the
 * returned client and passes its CPF back through the caller's array. An error with code -401
 * clears the session and, on the main thread, shows an alert that cannot be cancelled; its OK
 * button starts a PaymentRetryListener. Every other error is ignored.
 */
package handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import androidx.appcompat.app.AlertDialog;
import app.parking.PaymentRetryListener;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.ClienteFidelidade;

import util.ContextUtils;

/**
 * The answer to the parking framework's "may this client pay?" for a payment flow (target): the
 * refreshed client's CPF goes into out[0]. An expired session ends it and offers to sign in again
 * (PaymentRetryListener: kind 6 is the Linkc flow, other kinds the WPS flow).
 */
public class ConnectionHandler implements ConexaoListener {

    public final Object target;
    public final Activity activity;
    public final Context context;
    /**
     * Shared with the caller, which reads the CPF from index 0 after success, so the array must
     * have at least one slot.
     */
    public final String[] out;
    public final int retryCode;

    public ConnectionHandler(Object target, Activity activity, Context context, String[] out, int kind) {
        // The retry code comes from the kind: 6 gives 0, and any other kind gives 3.
        this(target, activity, context, out, kind, kind == 6 ? 0 : 3);
    }

    protected ConnectionHandler(Object target, Activity activity, Context context, String[] out, int kind, int retryCode) {
        this.target = target;
        this.activity = activity;
        this.context = context;
        this.out = out;
        this.retryCode = retryCode;
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        // The cast assumes the task's result is a ClienteFidelidade. Saving it first keeps the
        // stored client current before the CPF is handed out.
        ClienteFidelidade cliente = (ClienteFidelidade) task.getResultado();
        cliente.salvar(context);
        out[0] = cliente.getCpf();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        if (task.erro.codigo != -401) {
            return;
        }
        ContextUtils.limparSessao(context);
        // The error callback may run off the main thread, so the dialog is posted to the main
        // looper. The finishing check then keeps it off a screen that is closing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            AlertDialog.Builder alerta = new AlertDialog.Builder(activity);
            alerta.setTitle(R.string.aviso);
            alerta.setMessage(R.string.erro_sessao_expirada);
            alerta.setPositiveButton(android.R.string.ok, new PaymentRetryListener(this, activity, retryCode));
            // Because the alert cannot be cancelled, OK is the only way out, and it always leads
            // to the retry listener.
            alerta.setCancelable(false);
            alerta.show();
        });
    }
}
