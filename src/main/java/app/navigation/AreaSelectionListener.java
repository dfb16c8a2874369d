/*
 * Drives the area drop-down: fillAreas fills the list, and onItemSelected restarts the screen's
 * class with the chosen area as its "area" extra. The current area is read from the activity's
 * intent each time, so the list and the intent must agree. The two ConexaoListener callbacks do
 * nothing.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException;

import java.util.List;

/**
 * The area list of the drop-down navigation: the mall's areas, their adapter, the screen and its
 * list view. Picking another area reopens the screen's class for it. owner is the one a "can pay"
 * answer is reported to.
 */
public final class AreaSelectionListener implements AdapterView.OnItemSelectedListener, ConexaoListener {

    /**
     * Must be set to a mutable list before fillAreas runs, or the add fails.
     */
    public List areas;
    public Object adapter;
    public final Activity activity;
    public final View listView;
    public Object owner;
    private final Class<?> tela;

    public AreaSelectionListener(Activity activity, Class<?> tela) {
        this.activity = activity;
        this.tela = tela;
        // Looked up at construction, so the activity's layout must already be set or this is null.
        this.listView = activity.findViewById(R.id.lista_areas);
    }

    /**
     * Adds the mall's areas; the screen must have been opened for one of them.
     */
    public final void fillAreas() throws AreaAtualNaoEscolhidaException {
        // The areas are added before the check, so the list holds both even when the exception is
        // thrown.
        areas.add(activity.getString(R.string.area_loja_padrao));
        areas.add(activity.getString(R.string.area_loja_expansao));
        if (activity.getIntent().getStringExtra("area") == null) {
            throw new AreaAtualNaoEscolhidaException();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes areas in the order they were added, so the adapter must show them in
        // that same order.
        String area = (String) areas.get(position);
        // Choosing the area already shown does nothing, so selecting the current area never
        // restarts the screen.
        if (!area.equals(activity.getIntent().getStringExtra("area"))) {
            activity.startActivity(new Intent(activity, tela).putExtra("area", area));
            // Finishing keeps the old area's screen off the back stack.
            activity.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
    }
}
