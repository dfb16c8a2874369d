/*
 * Declares no methods, so it only marks a type; implementing it adds no behavior.
 */
package br.com.ralratro.mobitsplaza;

public interface FragmentListener {
}
