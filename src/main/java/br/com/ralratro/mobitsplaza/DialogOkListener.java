/*
 * Dialog OK handler that closes the target activity or, when the target is a fragment, the
 * fragment's host activity; tipo does not change what happens.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * The OK of a dialog that ends a screen (an unusable page, an expired session): the target
 * screen, or the screen hosting the target fragment, closes.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final int tipo;
    public final Object alvo;

    public DialogOkListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = alvo instanceof Fragment ? ((Fragment) alvo).getActivity() : (Activity) alvo;
        // A fragment that is no longer attached has no activity, so nothing is closed.
        if (activity != null) {
            activity.finish();
        }
    }
}
