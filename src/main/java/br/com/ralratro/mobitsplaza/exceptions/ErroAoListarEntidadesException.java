/*
 * Checked wrapper that keeps the underlying query failure as its cause, so its stack trace
 * survives.
 */
package br.com.ralratro.mobitsplaza.exceptions;

/**
 * Listing rows of the local database failed.
 */
public class ErroAoListarEntidadesException extends Exception {

    public ErroAoListarEntidadesException(Throwable cause) {
        super(cause);
    }
}
