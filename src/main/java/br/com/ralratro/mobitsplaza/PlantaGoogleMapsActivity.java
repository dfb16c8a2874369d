/*
 * Reads the optional "loja" extra to fill the place, position and image views, and builds the
 * filter list from the planta_filtros resource with every filter selected. The filter list goes to
 * ListarFiltrosDaPlantaActivity and comes back under the "filtrar" key with request code 1.
 * mostrarFiltros redraws the summary after creation and after each OK result.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import model.Loja;

import modelo.FiltroItem;

/**
 * The mall's floor plan. The map renderer is not part of this build: the screen names the store
 * asked for (extra "loja") and its floor, gives its position and floor id, and shows the floor's
 * plan image. The filter action opens the plan's filters (ListarFiltrosDaPlantaActivity), and
 * the ones chosen are listed.
 */
public class PlantaGoogleMapsActivity extends RalratroBaseActivity {

    /**
     * Replaced whole by the list the filter screen returns, not merged with it.
     */
    public ArrayList<FiltroItem> filtros = new ArrayList<FiltroItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planta);
        Loja loja = getIntent().getParcelableExtra("loja");
        TextView local = findViewById(R.id.planta_local);
        // Without a store the mall's long name is shown. With one the text is "nome - piso", for
        // example "Loja A - Piso 1".
        local.setText(loja == null ? getString(R.string.nome_extenso_shopping) : loja.nome + " - " + loja.getPiso());
        TextView posicao = findViewById(R.id.planta_posicao);
        // A pisoId of 0 counts as no position, so the line is hidden even when a store was passed.
        if (loja != null && loja.pisoId != 0) {
            posicao.setText(getString(R.string.planta_posicao, loja.latitude, loja.longitude, loja.pisoId));
        } else {
            posicao.setVisibility(View.GONE);
        }
        // No image request is made for a null or empty url; otherwise the url is appended to the
        // base URL.
        if (loja != null && !TextUtils.isEmpty(loja.url)) {
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + loja.url).into((ImageView) findViewById(R.id.planta_imagem));
        }
        // Every filter starts selected.
        for (String nome : getResources().getStringArray(R.array.planta_filtros)) {
            filtros.add(new FiltroItem(nome, true));
        }
        mostrarFiltros();
    }

    /**
     * Lists the names of the selected filters joined by ", ": filters A, B and C with B cleared
     * read "A, C". With none selected the joined part is empty.
     */
    private void mostrarFiltros() {
        List<String> escolhidos = new ArrayList<String>();
        for (FiltroItem filtro : filtros) {
            if (filtro.selecionado) {
                escolhidos.add(filtro.nome);
            }
        }
        ((TextView) findViewById(R.id.planta_filtros)).setText(getString(R.string.planta_filtros, TextUtils.join(", ", escolhidos)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_filtros_planta, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_filtros_planta) {
            Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(ListarFiltrosDaPlantaActivity.class).getClass());
            intent.putParcelableArrayListExtra("filtrar", filtros);
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers an OK result that carries no intent. A cancelled filter screen
        // leaves the current filters in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            filtros = data.getParcelableArrayListExtra("filtrar");
            mostrarFiltros();
        }
    }
}
