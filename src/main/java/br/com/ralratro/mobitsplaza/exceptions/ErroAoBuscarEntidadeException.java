/*
 * Checked wrapper that keeps the underlying lookup failure as its cause, so its stack trace
 * survives.
 */
package br.com.ralratro.mobitsplaza.exceptions;

/**
 * Reading one row from the local database failed.
 */
public class ErroAoBuscarEntidadeException extends Exception {

    public ErroAoBuscarEntidadeException(Throwable cause) {
        super(cause);
    }
}
