/*
 * Reads the filter list from the "filtrar" extra and hands it to the list fragment as an argument
 * under the same key. atualizarFiltros reports that list back to the caller. onCreate must run
 * before atualizarFiltros, which sends whatever filtros holds at that moment.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;

import modelo.FiltroItem;

/**
 * The floor plan's filters (extra "filtrar"), shown by ListarFiltrosDaPlantaFragment, which
 * toggles them in place. Each change is handed back to the caller as the result, same key.
 */
public class ListarFiltrosDaPlantaActivity extends RalratroBaseActivity implements FiltroListener {

    /**
     * Null when the starting intent carries no "filtrar" extra, since the getter returns null for
     * a missing key.
     */
    public ArrayList<FiltroItem> filtros;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_filtros);
        filtros = getIntent().getParcelableArrayListExtra("filtrar");
        // Only on a first start: after recreation the fragment manager restores the fragment it
        // already holds, so a new one is built only when there is none to restore.
        if (savedInstanceState == null) {
            ListarFiltrosDaPlantaFragment fragment = RalratroPlazaApplication.registry.resolve(ListarFiltrosDaPlantaFragment.class);
            Bundle args = new Bundle();
            args.putParcelableArrayList("filtrar", filtros);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.filtros_frag, fragment).commit();
        }
    }

    /**
     * Each call overwrites the previous result, so the caller receives the list as it stood at the
     * last call. With no call at all the caller gets the default cancelled result.
     */
    public void atualizarFiltros() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("filtrar", filtros));
    }
}
