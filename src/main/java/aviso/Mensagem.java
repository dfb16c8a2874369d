package aviso;

import mensagem.MessageBar;

import android.view.View;

/**
 * The message bar under the name the loyalty coupons list uses.
 */
public final class Mensagem {

    private Mensagem() {
    }

    public static MessageBar criar(View view, int mensagem, int duracao) {
        return MessageBar.criar(view, mensagem, duracao);
    }
}
