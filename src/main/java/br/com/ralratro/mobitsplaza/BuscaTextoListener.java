/*
 * Sends both submitted and changed query text to CallbackDispatcher, built from tipo and the
 * screen.
 */
package br.com.ralratro.mobitsplaza;

import androidx.appcompat.widget.SearchView;

/**
 * A search box (of the store list, or of the coupon list for kind 4): each change of the text is
 * handed to the screen's search, as submitting it is.
 */
public final class BuscaTextoListener implements SearchView.OnQueryTextListener {

    public final int tipo;
    public final Object activity;

    public BuscaTextoListener(int tipo, Object activity) {
        this.tipo = tipo;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A new dispatcher is built on each call. Returning true tells SearchView the submit was
        // handled, so its default submit action does not run.
        new CallbackDispatcher(tipo, activity).onTextoBusca(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change re-runs the search, so an emptied box searches for "".
        new CallbackDispatcher(tipo, activity).onTextoBusca(newText);
        return true;
    }
}
