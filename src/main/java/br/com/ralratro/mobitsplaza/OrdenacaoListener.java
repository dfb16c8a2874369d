/*
 * Maps the tapped dialog row to an ordering value and redraws the store list with it.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

/**
 * The ordering dialog of the store list: the chosen option's id becomes the list's ordering.
 */
public final class OrdenacaoListener implements DialogInterface.OnClickListener {

    public final ListarLojasActivity activity;
    public final int[] ordenacoes;

    public OrdenacaoListener(ListarLojasActivity activity, int[] ordenacoes) {
        this.activity = activity;
        this.ordenacoes = ordenacoes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes ordenacoes, so the array must hold the values in the dialog's row order.
        // The value is stored on the activity before the list is redrawn.
        activity.ordenacao = ordenacoes[which];
        activity.exibirListaOrdenada(activity.ordenacao, null);
        dialog.dismiss();
    }
}
