package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

/**
 * actionId 0 to 2 cast target to an activity, cancel its request and clear conexao, so a repeat
 * cancel does nothing. Any other value expects target to be a LoadingDialog.
 */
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
                EspetaculoActivity activity = (EspetaculoActivity) this.target;
                if (activity.conexao != null) {
                    activity.conexao.cancelar();
                    activity.conexao = null;
                    return;
                }
                return;
            case 1:
                FilmeActivity activity2 = (FilmeActivity) this.target;
                if (activity2.conexao != null) {
                    activity2.conexao.cancelar();
                    activity2.conexao = null;
                    return;
                }
                return;
            case 2:
                NoticiaActivity activity3 = (NoticiaActivity) this.target;
                if (activity3.conexao != null) {
                    activity3.conexao.cancelar();
                    activity3.conexao = null;
                    return;
                }
                return;
            default:
                WebDialog loadingDialog = (WebDialog) this.target;
                loadingDialog.cancel();
                return;
        }
    }
}
