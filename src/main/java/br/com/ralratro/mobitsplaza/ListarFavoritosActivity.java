package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;

import api.request.CancellableTask;

import data.Favorito;
import data.FavoritoProvider;

import java.util.ArrayList;
import java.util.List;

import model.Loja;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stores the user marked as favourite, kept on the device. A tap opens the store; a long
 * press offers to remove it (DeleteFavoritoListener).
 */
public class ListarFavoritosActivity extends RalratroBaseActivity {

    public CancellableTask conexao;
    public FavoritoProvider favoritosDao;
    public Loja lojaSelecionada;
    private List<Favorito> favoritos = new ArrayList<Favorito>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_favoritos);
        favoritosDao = new FavoritoProvider(this);
        ListView lista = findViewById(R.id.favoritos_lista);
        lista.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(LojaActivity.class).getClass());
            intent.putExtra("loja", loja(favoritos.get(position)));
            startActivity(intent);
        });
        lista.setOnItemLongClickListener((parent, view, position, id) -> {
            lojaSelecionada = loja(favoritos.get(position));
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.remover_favorito, lojaSelecionada.nome))
                    .setPositiveButton(R.string.sim, new DeleteFavoritoListener(this, 1))
                    .setNegativeButton(R.string.nao, new DeleteFavoritoListener(this, 0))
                    .show();
            return true;
        });
        fillEmptyView();
        atualizarLista();
    }

    private static Loja loja(Favorito favorito) {
        try {
            return new Loja(new JSONObject().put("id", favorito.idLoja).put("nome", favorito.nome)
                    .put("logo", favorito.logo).put("alimentacao", favorito.tipo == 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
