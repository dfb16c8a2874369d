/*
 * Handles splash dialog buttons: ids 0, 1 and 2 all close the splash screen, and any other id
 * dismisses the dialog and moves to the next screen unless the activity is still waiting.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

public final class SplashDialogListener implements DialogInterface.OnClickListener {

    public final int actionId;

    public final SplashActivity activity;

    public SplashDialogListener(SplashActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionId) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                this.activity.finish();
                return;
            default:
                dialog.dismiss();
                // While estaAguardando is true this click only dismisses the dialog.
                if (!this.activity.estaAguardando()) {
                    this.activity.seguirParaProximaTela();
                    return;
                }
                return;
        }
    }
}
