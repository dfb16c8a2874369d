/*
 * Dialog button handler that issues the coupon through VerCupomActivity.emitirCupom. It ignores
 * both which and tipo, so it belongs only on the confirming button.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

/**
 * The "use points" confirmation of a coupon: yes issues it.
 */
public final class CupomDialogListener implements DialogInterface.OnClickListener {

    public final VerCupomActivity activity;
    public final int tipo;

    public CupomDialogListener(VerCupomActivity activity, int tipo) {
        this.activity = activity;
        this.tipo = tipo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.emitirCupom();
    }
}
