/*
 * Checked wrapper that keeps the underlying write failure as its cause, so its stack trace
 * survives.
 */
package br.com.ralratro.mobitsplaza.exceptions;

/**
 * Saving a row to the local database failed.
 */
public class ErroAoSalvarEntidadeException extends Exception {

    public ErroAoSalvarEntidadeException(Throwable cause) {
        super(cause);
    }
}
