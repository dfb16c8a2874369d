/*
 * Checked exception with neither message nor cause, so callers can tell it apart only by its type.
 */
package br.com.ralratro.mobitsplaza.exceptions;

/**
 * No current mall area was chosen before the area list was built.
 */
public class AreaAtualNaoEscolhidaException extends Exception {

    public AreaAtualNaoEscolhidaException() {
        super();
    }
}
