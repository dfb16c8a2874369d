package br.com.ralratro.mbframeworkestacionamento.conexao;

/**
 * Stand-in for the parking framework: a failed ticket query, -404 when the ticket does not exist.
 */
public class ConnectionError extends Exception {

    public final int code;

    public ConnectionError(int code, String message) {
        super(message == null ? "" : message);
        this.code = code;
    }
}
