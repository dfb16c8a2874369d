package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

/**
 * A list screen whose content this app gets from no request: it shows its title and the
 * empty-list view. conexao is the request a loading dialog would cancel; it stays empty.
 */
public abstract class ListaSemConteudoActivity extends RalratroBaseActivity {

    public CancellableTask conexao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        fillEmptyView();
        showEmptyList(null);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_itens;
    }

    /**
     * The screen's layout: the plain list, or one with the bottom bar for a bar screen.
     */
    protected int getLayoutRes() {
        return R.layout.lista_simples;
    }
}
