/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package br.com.ralratro.mobitsplaza;

public abstract class AbstractBasePlaceholder {
}
