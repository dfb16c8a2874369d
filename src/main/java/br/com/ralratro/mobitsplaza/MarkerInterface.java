/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package br.com.ralratro.mobitsplaza;

public interface MarkerInterface {
}
