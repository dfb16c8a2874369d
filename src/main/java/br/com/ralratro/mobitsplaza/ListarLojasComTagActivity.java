/*
 * Shows a loading dialog while TaggedLojasRequest fetches the tag's stores with the session token,
 * then lists their names. The activity is the request's ConexaoListener: success fills lojas and
 * the ListView, and an error shows the no-connection view. The click listener reads lojas by
 * position, so lojas and the adapter's names must stay in the same order.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.TaggedLojasRequest;

import java.util.ArrayList;
import java.util.List;

import model.Loja;

import util.ContextUtils;

/**
 * The stores that carry one tag (extra "tag"), fetched from the server; a tap opens the store.
 */
public class ListarLojasComTagActivity extends RalratroBaseActivity implements ConexaoListener {

    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    public CancellableTask conexao;
    public ProgressDialog progressDialog;
    private ArrayList<Loja> lojas = new ArrayList<Loja>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_lojas_tag);
        String tag = getIntent().getStringExtra("tag");
        // The tag's name is the text of the home button that opens it ("moda" reads titulo_moda).
        int nome = getResources().getIdentifier("titulo_" + tag, "string", getPackageName());
        // getIdentifier returns 0 when no such string exists, so a tag "xyz" with no titulo_xyz
        // resource is shown as the raw text "xyz".
        setTitle(nome == 0 ? tag : getString(nome));
        fillEmptyView();
        ((ListView) findViewById(R.id.lojas_tag_lista)).setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes lojas directly, which holds because the adapter is built from lojas
            // in the same order. Before the result arrives lojas is empty and the list has no rows
            // to tap.
            Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(LojaActivity.class).getClass());
            intent.putExtra("loja", lojas.get(position));
            startActivity(intent);
        });
        conexao = new TaggedLojasRequest(this, tag, ContextUtils.getToken(this));
        conexao.executar();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        // Cancelable so the wait can be abandoned; CancelDialogListener then receives this
        // activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDialogListener(11, this));
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_itens;
    }

    @Override
    public void onDestroy() {
        // Null only if onCreate never reached the request. Otherwise the request is cancelled if
        // it is still open when the screen goes away.
        if (conexao != null) {
            conexao.cancelar();
        }
        super.onDestroy();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        progressDialog.dismiss();
        // The result is taken to be an ArrayList of Loja; any other type fails here with a
        // ClassCastException.
        lojas = (ArrayList<Loja>) task.getResultado();
        List<String> nomes = new ArrayList<String>();
        for (Loja loja : lojas) {
            nomes.add(loja.nome);
        }
        ((ListView) findViewById(R.id.lojas_tag_lista)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nomes));
        // An empty result switches to the empty-list view instead of leaving a blank list.
        if (lojas.isEmpty()) {
            showEmptyList(R.id.lojas_tag_lista);
        } else {
            showLayout(R.id.lojas_tag_lista);
        }
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        // Any error, whatever its code, shows the no-connection view in place of the list.
        progressDialog.dismiss();
        showNoInternet(R.id.lojas_tag_lista);
    }
}
