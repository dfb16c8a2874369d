package br.com.ralratro.mobitsplaza;

import androidx.appcompat.widget.SearchView;

/**
 * The store search box: each change of the text is handed to the screen's search, as submitting
 * it is.
 */
public final class BuscaTextoListener implements SearchView.OnQueryTextListener {

    public final int tipo;
    public final ListarLojasActivity activity;

    public BuscaTextoListener(int tipo, ListarLojasActivity activity) {
        this.tipo = tipo;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        new CallbackDispatcher(tipo, activity).onTextoBusca(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        new CallbackDispatcher(tipo, activity).onTextoBusca(newText);
        return true;
    }
}
