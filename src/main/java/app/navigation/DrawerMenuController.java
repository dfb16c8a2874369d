/*
 * Options-menu handling layered on the NavigationBase setup. Any item other than
 * menu_bt_menu_lateral is passed unchanged to the inherited onOptionsItemSelected.
 */
package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class DrawerMenuController extends app.navigation.NavigationBase {

    public DrawerMenuController(RalratroBaseActivity activity) {
        super(activity);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_menu_lateral) {
            throw null;
        }
        // Every item that is not the side-menu button ends up here.
        return super.onOptionsItemSelected(item);
    }
}
