/*
 * Builds a one-button alert with the forgot-password title and instructions. Its OK click goes to
 * EsqueciSenhaCancelListener with this fragment and 0.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Tells how to recover the password; its button closes it.
 */
public class EsqueciSenhaDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // It is built in onCreateDialog, so the DialogFragment owns showing, dismissing and
        // recreating it.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.esqueci_senha)
                .setMessage(R.string.esqueci_senha_instrucoes)
                .setPositiveButton(android.R.string.ok, new EsqueciSenhaCancelListener(this, 0))
                .create();
    }
}
