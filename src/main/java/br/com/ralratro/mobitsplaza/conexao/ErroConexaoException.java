package br.com.ralratro.mobitsplaza.conexao;

/**
 * Error of a backend request. The code is negative: -1000 and -1002 mean no connection, -1001 an
 * answer that could not be read, and -NNN the HTTP status NNN.
 */
public class ErroConexaoException extends Exception {

    public final int codigo;
    public final int code;
    public final String mensagem;
    /**
     * What the error's reply carried besides the message (the client, for a revoked sharing).
     */
    public Object payload;

    public ErroConexaoException(int codigo) {
        this(codigo, "");
    }

    public ErroConexaoException(int codigo, String mensagem) {
        super(mensagem);
        this.codigo = codigo;
        this.code = codigo;
        this.mensagem = mensagem == null ? "" : mensagem;
    }

    /**
     * The server's message, or "" when it sent none.
     */
    public final String obterMensagem() {
        return mensagem;
    }

    public final String getMensagem() { return mensagem; }
    public final String getErrorMessage() { return mensagem; }
}
