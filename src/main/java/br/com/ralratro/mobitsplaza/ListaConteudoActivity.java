/*
 * Template for list screens. onCreate sets the layout, prepares the empty view and calls carregar,
 * and subclasses supply the hooks for layout, request, cancel listener, row texts and opening.
 * Results come back through ConexaoListener. On success itens is replaced and exibir picks the
 * list or the empty view; on failure the dialog closes and either the no-internet view or a
 * snackbar shows.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the list screens: the screen's request (criarRequisicao) runs into conexao behind a
 * loading dialog that the screen's cancel listener cancels; each item shows its name and its line
 * of detail, and a tap opens it. An empty answer shows the empty-list view, no connection the
 * no-internet view, another error its message. A screen with no request shows the empty-list view.
 */
public abstract class ListaConteudoActivity<T> extends RalratroBaseActivity implements ConexaoListener {

    /**
     * Holds the running request so that onDestroy can cancel it. It is null for a screen without
     * one.
     */
    public CancellableTask conexao;
    public ProgressDialog progressDialog;
    /**
     * The base's success handler replaces this list rather than appending to it. Subclasses read
     * it to build rows and to map a tapped position back to an item.
     */
    protected final ArrayList<T> itens = new ArrayList<T>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Runs before carregar, because a screen without a request shows the empty view at once.
        fillEmptyView();
        carregar();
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

    /**
     * The request for the screen's items, or null for a screen that has none.
     */
    protected CancellableTask criarRequisicao() {
        return null;
    }

    /**
     * The listener that cancels conexao when the loading dialog is cancelled.
     */
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return null;
    }

    /**
     * The default row title is the item's string form, and a null item gives "null".
     */
    protected String titulo(T item) {
        return String.valueOf(item);
    }

    protected String detalhe(T item) {
        return "";
    }

    /**
     * Opens a tapped item; by default nothing opens.
     */
    protected void abrir(T item) {
    }

    public void carregar() {
        conexao = criarRequisicao();
        if (conexao == null) {
            showEmptyList(R.id.lista_itens);
            return;
        }
        // The dialog is indeterminate and made cancellable, so back closes it and runs the
        // screen's cancel listener. With a null listener, cancelling only closes the dialog.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(criarCancelamento());
        // The request starts only after the dialog exists, because both result callbacks dismiss
        // it.
        conexao.executar();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void conexaoRetornouComSucesso(CancellableTask task) {
        progressDialog.dismiss();
        itens.clear();
        // The request's result must be an ArrayList of the screen's item type. Otherwise the
        // unchecked cast fails later, when items are read.
        itens.addAll((ArrayList<T>) task.getResultado());
        exibir();
    }

    /**
     * Shows itens, or the empty-list view when there are none.
     */
    protected final void exibir() {
        // An empty answer keeps the list hidden and shows the screen's getEmptyTextRes message.
        if (itens.isEmpty()) {
            showEmptyList(R.id.lista_itens);
        } else {
            mostrarItens();
            hideEmptyList();
            showLayout(R.id.lista_itens);
        }
    }

    /**
     * Fills the list with itens.
     */
    protected void mostrarItens() {
        List<Map<String, String>> linhas = new ArrayList<Map<String, String>>();
        for (T item : itens) {
            Map<String, String> linha = new HashMap<String, String>();
            linha.put("titulo", titulo(item));
            linha.put("detalhe", detalhe(item));
            linhas.add(linha);
        }
        ListView lista = findViewById(R.id.lista_itens);
        lista.setAdapter(new SimpleAdapter(this, linhas, android.R.layout.simple_list_item_2,
                new String[]{"titulo", "detalhe"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The tapped position indexes itens directly. This holds because the rows are built from
        // itens in the same order and the list has no header.
        lista.setOnItemClickListener((parent, view, position, id) -> abrir(itens.get(position)));
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        progressDialog.dismiss();
        // Only these two error codes lead to the no-internet view. Every other error shows its own
        // message in a long snackbar.
        if (task.erro.codigo == -1000 || task.erro.codigo == -1002) {
            showNoInternet(R.id.lista_itens);
        } else {
            Snackbar.make(findViewById(R.id.lista_itens), task.erro.obterMensagem(), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // The request is cancelled before the super call, while the screen still exists. Setting
        // the field to null makes a second pass skip it.
        if (conexao != null) {
            conexao.cancelar();
            conexao = null;
        }
        super.onDestroy();
    }
}
