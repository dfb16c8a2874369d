/*
 * Handles both buttons of the account deletion dialog. Only an instance built with tipo 0 starts
 * the deletion: it sends ShoppingLoader.EXCLUIR_CONTA with the session token, behind a
 * non-cancellable loading dialog, and stores the request on the activity's pendingRequest.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.ShoppingLoader;

import util.ContextUtils;

/**
 * The account deletion dialog: OK (0) sends the deletion, cancel (1) closes the dialog.
 */
public final class ConfirmarExclusaoListener implements DialogInterface.OnClickListener {

    public final ExcluirContaActivity activity;
    public final int tipo;

    public ConfirmarExclusaoListener(ExcluirContaActivity activity, int tipo) {
        this.activity = activity;
        this.tipo = tipo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes for every tipo; any tipo other than 0 does nothing more.
        dialog.dismiss();
        if (tipo == 0) {
            activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
            // Kept on the activity so the request stays reachable after this listener is gone.
            activity.pendingRequest = new ShoppingLoader(activity, ContextUtils.getToken(activity), ShoppingLoader.EXCLUIR_CONTA);
            activity.pendingRequest.executar();
        }
    }
}
