/*
 * Handles a dialog cancel for three detail screens and one other case, chosen by the int given at
 * construction. Ids 0 to 2 cancel the screen's pending conexao request if one exists and clear the
 * field; every other id treats the stored object as a WebDialog and cancels it.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int actionId;

    public final Object target;

    public DialogCancelListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.actionId) {
            case 0:
                EspetaculoActivity espetaculoActivity = (EspetaculoActivity) this.target;
                // Skipping when the field is null makes a repeated cancel a no-op.
                if (espetaculoActivity.conexao != null) {
                    espetaculoActivity.conexao.cancelar();
                    espetaculoActivity.conexao = null;
                    return;
                }
                return;
            case 1:
                FilmeActivity filmeActivity = (FilmeActivity) this.target;
                if (filmeActivity.conexao != null) {
                    filmeActivity.conexao.cancelar();
                    filmeActivity.conexao = null;
                    return;
                }
                return;
            case 2:
                NoticiaActivity noticiaActivity = (NoticiaActivity) this.target;
                if (noticiaActivity.conexao != null) {
                    noticiaActivity.conexao.cancelar();
                    noticiaActivity.conexao = null;
                    return;
                }
                return;
            default:
                // Any id outside 0 to 2 reaches here, so the object must be a WebDialog or the
                // cast throws.
                WebDialog loadingDialog = (WebDialog) this.target;
                loadingDialog.cancel();
                return;
        }
    }
}
