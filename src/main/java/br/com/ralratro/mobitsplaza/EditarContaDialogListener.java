/*
 * Handles a button of the account editing dialog: id 0 confirms the pending change held in the
 * activity's alteracaoPendente, and any other id closes the screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

public final class EditarContaDialogListener implements DialogInterface.OnClickListener {

    public final int actionId;

    public final EditarContaActivity activity;

    public EditarContaDialogListener(EditarContaActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionId) {
            case 0:
                // Reads alteracaoPendente at click time, not when the listener was built.
                this.activity.confirmarAlteracao(this.activity.alteracaoPendente);
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
