/*
 * Base controller for screens with a navigation_view. setup installs the layout's toolbar as the
 * support action bar, then shows it with home enabled and displayed as up. After that it runs the
 * inherited setup and requires a view with the id named navigation_view to be present.
 */
package app.navigation;

import androidx.appcompat.widget.Toolbar;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

public class NavigationBase extends menu.MenuController {
    @Override
    public final void refresh() {
        throw null;
    }

    @Override
    public final void setup() {
        int toolbarId = ((RalratroBaseActivity) activity).getResources().getIdentifier("toolbar", "id", ((RalratroBaseActivity) activity).getPackageName());
        Toolbar toolbar = (Toolbar) ((RalratroBaseActivity) activity).findViewById(toolbarId);
        ((RalratroBaseActivity) activity).setSupportActionBar(toolbar);
        ((RalratroBaseActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((RalratroBaseActivity) activity).getSupportActionBar().show();
        ((RalratroBaseActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);

        // The action bar is fully configured before the inherited setup runs.
        super.setup();


        // Configura Navigation View
        int navigationViewId = ((RalratroBaseActivity) activity).getResources().getIdentifier("navigation_view", "id", ((RalratroBaseActivity) activity).getPackageName());
        // requireNonNull throws a NullPointerException when the layout has no navigation_view.
        java.util.Objects.requireNonNull(((RalratroBaseActivity) activity).findViewById(navigationViewId));
        throw null;
    }

    @Override
    public final boolean navigateUp() {
        throw null;
    }

    public NavigationBase(RalratroBaseActivity activity) {
        super(activity);
    }

    protected NavigationBase() {
        super(null);
    }
}
