/*
 * Checked wrapper that keeps the underlying delete failure as its cause, so its stack trace
 * survives.
 */
package br.com.ralratro.mobitsplaza.exceptions;

/**
 * Deleting a row of the local database failed.
 */
public class ErroAoExcluirEntidadeException extends Exception {

    public ErroAoExcluirEntidadeException(Throwable cause) {
        super(cause);
    }
}
