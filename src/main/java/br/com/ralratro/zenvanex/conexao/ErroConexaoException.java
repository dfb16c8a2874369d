/*
 * Pairs a negative error code with a description that is never null; getMessageResource turns a
 * code into the string resource to display.
 */
package br.com.ralratro.zenvanex.conexao;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Error of a receipts-promotion request: -400, -401, -404, -422 and -500 for the HTTP statuses,
 * -999 for a cancelled request, -1000 for a server out of reach.
 */
public class ErroConexaoException extends Exception {

    public final int code;
    public final String description;

    public ErroConexaoException(int code) {
        this(code, "");
    }

    public ErroConexaoException(int code, String description) {
        super(description);
        this.code = code;
        // A null description becomes "" here, but super already received the original, so
        // getMessage can still return null while getDescription cannot.
        this.description = description == null ? "" : description;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * The message shown for an error code.
     */
    public static int getMessageResource(int code) {
        // Only -401, -404 and -1000 have their own text. Every other code, including -400, -422,
        // -500 and -999, gets the generic unexpected-error message.
        switch (code) {
            case -401:
                return R.string.ep_erro_conexao_sessao_expirada;
            case -404:
                return R.string.ep_erro_conexao_nao_encontrado;
            case -1000:
                return R.string.erro_sem_internet;
            default:
                return R.string.ep_erro_conexao_inesperado;
        }
    }
}
