/*
 * Keeps the coupon screen in step with its search action view: expanding hides the refresh item,
 * and collapsing restores it, clears the search term, reloads the list, flags the collapse,
 * rebuilds the menu and shows the filter view again.
 */
package br.com.ralratro.mobitsplaza;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class CuponsSearchCollapseListener implements MenuItem.OnActionExpandListener {

    public final ListarCuponsActivity activity;

    public final Menu menu;

    public CuponsSearchCollapseListener(ListarCuponsActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        this.menu.findItem(R.id.menu_bt_atualizar).setVisible(true);
        // The term is cleared before atualizarLista runs, so the reload sees an empty term.
        this.activity.termoBusca = "";
        this.activity.atualizarLista();
        this.activity.menuBuscaRecolhido = true;
        this.activity.invalidateOptionsMenu();
        this.activity.viewFiltro.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        this.menu.findItem(R.id.menu_bt_atualizar).setVisible(false);
        return true;
    }
}
