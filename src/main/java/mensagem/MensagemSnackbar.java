package mensagem;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar under the name the loyalty statement uses.
 */
public final class MensagemSnackbar {

    private MensagemSnackbar() {
    }

    public static Snackbar make(View view, int mensagem, int duracao) {
        return Snackbar.make(view, mensagem, duracao);
    }

    public static Snackbar make(View view, CharSequence mensagem, int duracao) {
        return Snackbar.make(view, mensagem, duracao);
    }
}
