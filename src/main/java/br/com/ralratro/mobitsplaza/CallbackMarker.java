package br.com.ralratro.mobitsplaza;

/**
 * Marker interface with no methods; implementers need provide nothing.
 */
public interface CallbackMarker {
}
