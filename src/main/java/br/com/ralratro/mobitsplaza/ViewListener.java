package br.com.ralratro.mobitsplaza;

/**
 * Marks a screen that shows a list fragment; it declares no methods.
 */
public interface ViewListener {
}
