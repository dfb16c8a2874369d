/*
 * Favourite stores read from the local FavoritoProvider and listed by name. A long press turns the
 * row into a minimal Loja, kept in lojaSelecionada for the remove dialog's listeners. A tap
 * fetches the full store and, on success, starts the registry-resolved store screen with it.
 * atualizarLista rereads storage and switches between the list and the empty view.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ConteudoRequest;

import data.Favorito;
import data.FavoritoProvider;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.snackbar.Snackbar;

import model.Loja;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stores the user marked as favourite, kept on the device. A tap loads the whole store and
 * opens it; a long press offers to remove it (DeleteFavoritoListener).
 */
public class ListarFavoritosActivity extends RalratroBaseActivity implements ConexaoListener {

    /**
     * Holds the latest store request, replaced on each tap.
     */
    public CancellableTask conexao;
    public ProgressDialog progressDialog;
    public FavoritoProvider favoritosDao;
    public Loja lojaSelecionada;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes it directly.
     * atualizarLista reassigns it rather than changing it in place.
     */
    private List<Favorito> favoritos = new ArrayList<Favorito>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_favoritos);
        favoritosDao = new FavoritoProvider(this);
        ListView lista = findViewById(R.id.favoritos_lista);
        // The listeners read the favoritos field at tap time, so they always see the list from the
        // latest atualizarLista.
        lista.setOnItemClickListener((parent, view, position, id) -> carregarLoja(favoritos.get(position)));
        lista.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only the locally stored fields are known here, which is enough for the dialog's
            // message. Both listeners later read the store from lojaSelecionada.
            lojaSelecionada = loja(favoritos.get(position));
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.remover_favorito, lojaSelecionada.nome))
                    .setPositiveButton(R.string.sim, new DeleteFavoritoListener(this, 1))
                    .setNegativeButton(R.string.nao, new DeleteFavoritoListener(this, 0))
                    .show();
            // Returning true consumes the long press, so no ordinary tap follows it.
            return true;
        });
        fillEmptyView();
        atualizarLista();
    }

    private static Loja loja(Favorito favorito) {
        try {
            // Rebuilds a Loja through its JSON constructor from the stored fields. A tipo of 1
            // becomes alimentacao true, and any other value gives false.
            return new Loja(new JSONObject().put("id", favorito.idLoja).put("nome", favorito.nome)
                    .put("logo", favorito.logo).put("alimentacao", favorito.tipo == 1));
        } catch (JSONException e) {
            // A JSON failure becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the whole store of a favourite into conexao, then opens it.
     */
    private void carregarLoja(Favorito favorito) {
        // The dialog is indeterminate and cancellable. Cancelling runs CancelDialogListener with
        // code 8 and this activity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true, true, new CancelDialogListener(8, this));
        // For example, idLoja 12 requests "/api/v1/lojas/12.json", and the answer under "loja" is
        // built into a Loja.
        conexao = new ConteudoRequest<Loja>(this, "/api/v1/lojas/" + favorito.idLoja + ".json", "loja", Loja::new);
        conexao.executar();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        progressDialog.dismiss();
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(LojaActivity.class).getClass());
        // The result is the Loja that the request's creator built, and it goes under the "loja"
        // extra.
        intent.putExtra("loja", (Loja) task.getResultado());
        startActivity(intent);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        progressDialog.dismiss();
        // Unlike the list template, every error here, a lost connection included, shows as a
        // snackbar.
        Snackbar.make(findViewById(R.id.favoritos_lista), task.erro.obterMensagem(), Snackbar.LENGTH_LONG).show();
    }

    public final void atualizarLista() {
        try {
            favoritos = favoritosDao.listar();
        } catch (ErroAoListarEntidadesException e) {
            favoritos = new ArrayList<Favorito>();
        }
        List<String> nomes = new ArrayList<String>();
        for (Favorito favorito : favoritos) {
            nomes.add(favorito.nome);
        }
        ((ListView) findViewById(R.id.favoritos_lista)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nomes));
        if (favoritos.isEmpty()) {
            showEmptyList(R.id.favoritos_lista);
        } else {
            showLayout(R.id.favoritos_lista);
            hideEmptyList();
        }
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_favoritos;
    }
}
