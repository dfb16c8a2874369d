/*
 * Empty marker interface with no methods; implementing it only adds this type.
 */
package br.com.ralratro.mobitsplaza;

public interface ActionMarker {
}
