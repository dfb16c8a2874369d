/*
 * Callback contract for passing typed search text to a listener.
 */
package eventos;

/**
 * Receives the text typed in a search box.
 */
public interface SearchListener {

    void onTextoBusca(String texto);
}
