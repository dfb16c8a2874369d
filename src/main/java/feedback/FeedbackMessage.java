package feedback;

import mensagem.MessageBar;

import android.view.View;

/**
 * The message bar under the name the store screen uses.
 */
public final class FeedbackMessage {

    private FeedbackMessage() {
    }

    public static MessageBar criar(View view, int mensagem, int duracao) {
        return MessageBar.criar(view, mensagem, duracao);
    }
}
