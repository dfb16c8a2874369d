package mensagem;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A message at the bottom of the screen. The duration is Snackbar's: 0 long, -1 short.
 */
public final class MessageBar {

    private final Snackbar snackbar;

    private MessageBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static MessageBar criarMensagem(View view, String mensagem, int duracao) {
        return new MessageBar(Snackbar.make(view, mensagem, duracao));
    }

    public static MessageBar criar(View view, int mensagem, int duracao) {
        return new MessageBar(Snackbar.make(view, mensagem, duracao));
    }

    public static MessageBar criarMensagemRes(View view, int mensagem, int duracao) {
        return criar(view, mensagem, duracao);
    }

    public void exibir() {
        snackbar.show();
    }
}
