/*
 * Implements the request listener with empty callbacks, so both successful and failed answers to
 * its requests are ignored. Its static dialog handler only dismisses the dialog it was given,
 * whatever button was pressed.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.content.DialogInterface;

import api.request.CancellableTask;
import api.request.ConexaoListener;

/**
 * The early-registration step of a partner flow: it answers its own confirmation dialog and the
 * requests it starts. Confirming or not, the dialog closes.
 */
public class IntegradorCadastroAntecipado implements ConexaoListener {

    public static void onDialogoClicado(IntegradorCadastroAntecipado integrador, boolean confirmado, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
    }
}
