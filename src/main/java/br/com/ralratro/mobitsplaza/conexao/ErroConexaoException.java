/*
 * Carries a backend request failure as a negative code plus a message that is never null. When
 * callers give no message, the one-argument constructor takes a localized text from the
 * application's shared context. An optional payload can ride along for callers that need more of
 * the reply.
 */
package br.com.ralratro.mobitsplaza.conexao;

import android.content.Context;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Error of a backend request. The code is negative: -1000 and -1002 mean no connection, -1001 an
 * answer that could not be read, and -NNN the HTTP status NNN.
 */
public class ErroConexaoException extends Exception {

    public final int codigo;
    public final String mensagem;
    /**
     * What the error's reply carried besides the message (the client, for a revoked sharing).
     */
    public Object payload;

    /**
     * An error without a message of its own: no connection for -1000 and -1002, an answer that
     * could not be read for -1001, an unexpected error otherwise.
     */
    public ErroConexaoException(int codigo) {
        // The text is resolved once, at construction, so it reflects the locale active at that
        // moment.
        this(codigo, mensagemDoCodigo(codigo));
    }

    public ErroConexaoException(int codigo, String mensagem) {
        super(mensagem);
        this.codigo = codigo;
        // A null message becomes "", which lets obterMensagem return a non-null value every time.
        this.mensagem = mensagem == null ? "" : mensagem;
    }

    private static String mensagemDoCodigo(int codigo) {
        Context context = RalratroPlazaApplication.sharedContext;
        if (context == null) {
            // Before the application has set its shared context, coded errors carry an empty
            // message.
            return "";
        }
        if (codigo == -1000 || codigo == -1002) {
            return context.getString(R.string.erro_sem_internet);
        }
        // Any other code, for example -404 for an HTTP 404, gets the generic unexpected-error
        // text.
        return context.getString(codigo == -1001 ? R.string.erro_conexao_parser : R.string.erro_conexao_inesperado);
    }

    /**
     * The server's message, or the code's when it sent none.
     */
    public final String obterMensagem() {
        return mensagem;
    }
}
