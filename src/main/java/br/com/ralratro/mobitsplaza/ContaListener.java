package br.com.ralratro.mobitsplaza;

/**
 * A sign-in or sign-up screen that takes the Facebook token when it changes.
 */
public interface ContaListener {
}
