/*
 * Sets up the toolbar and up navigation in one of two ways, chosen by mode. Every mode installs
 * the layout's toolbar when one exists and locks any drawer_layout closed before the inherited
 * setup. Modes other than 0 then also show home as up with the home button disabled. Only mode 1
 * navigates by itself: navigateUp does so on first-level screens and onOptionsItemSelected on the
 * home item, both by starting the parent intent, if there is one, and finishing the activity.
 */
package app.navigation;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

public final class ToolbarModeController extends menu.MenuController {

    /**
     * 0 selects the plain setup and any other value the up-arrow setup. Only 1 turns on the
     * navigation handling below; mode 2, for example, shows the up arrow but navigateUp returns
     * false.
     */
    public final int mode;

    public ToolbarModeController(RalratroBaseActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public final void setup() {
        switch (mode) {
            case 0: {
                int toolbarId = ((RalratroBaseActivity) activity).getResources()
                        .getIdentifier("toolbar", "id", ((RalratroBaseActivity) activity).getPackageName());
                Toolbar toolbar = (Toolbar) ((RalratroBaseActivity) activity).findViewById(toolbarId);
                // The null checks let layouts without a toolbar or without a drawer still reach
                // the inherited setup.
                if (toolbar != null) {
                    ((RalratroBaseActivity) activity).setSupportActionBar(toolbar);
                }

                int drawerId = ((RalratroBaseActivity) activity).getResources().getIdentifier(
                        "drawer_layout", "id", ((RalratroBaseActivity) activity).getPackageName());
                DrawerLayout drawer = (DrawerLayout) ((RalratroBaseActivity) activity).findViewById(drawerId);
                if (drawer != null) {
                    // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user from
                    // opening it by gesture.
                    drawer.setDrawerLockMode(
                            DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                super.setup();
                break;
            }
            default: {
                int toolbarId = ((RalratroBaseActivity) activity).getResources()
                        .getIdentifier("toolbar", "id", ((RalratroBaseActivity) activity).getPackageName());
                Toolbar toolbar = (Toolbar) ((RalratroBaseActivity) activity).findViewById(toolbarId);
                if (toolbar != null) {
                    ((RalratroBaseActivity) activity).setSupportActionBar(toolbar);
                }

                int drawerId = ((RalratroBaseActivity) activity).getResources().getIdentifier(
                        "drawer_layout", "id", ((RalratroBaseActivity) activity).getPackageName());
                DrawerLayout drawer = (DrawerLayout) ((RalratroBaseActivity) activity).findViewById(drawerId);
                if (drawer != null) {
                    drawer.setDrawerLockMode(
                            DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                // The two action-bar calls below come after the inherited setup, so they set these
                // options last. They need getSupportActionBar() to be non-null.
                super.setup();

                ((RalratroBaseActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((RalratroBaseActivity) activity).getSupportActionBar().setHomeButtonEnabled(false);
                break;
            }
        }
    }

    @Override
    public final boolean navigateUp() {
        switch (mode) {
            case 1:
                // Unlike the home-item path below, this path acts only on first-level screens and
                // returns false everywhere else.
                if (((RalratroBaseActivity) activity).isFirstLevelScreen()) {
                    if (((RalratroBaseActivity) activity).getParentActivityIntent() != null) {
                        Intent parentIntent = ((RalratroBaseActivity) activity).getParentActivityIntent();
                        parentIntent.putExtra(
                                "flag_navigate_parent_intent", true);
                        parentIntent
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((RalratroBaseActivity) activity).startActivity(parentIntent);
                    }
                    ((RalratroBaseActivity)
                            activity).finish();

                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (mode) {
            case 1:
                // The home item is handled on any screen, not only first-level ones. It is
                // consumed and the activity finishes even when no parent intent exists.
                if (item.getItemId() == android.R.id.home) {
                    if (((RalratroBaseActivity) activity).getParentActivityIntent() != null) {
                        Intent parentIntent = ((RalratroBaseActivity) activity).getParentActivityIntent();
                        // The same extra and the same CLEAR_TOP | SINGLE_TOP flags as navigateUp,
                        // so both paths bring back an existing parent.
                        parentIntent.putExtra(
                                "flag_navigate_parent_intent", true);
                        parentIntent
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ((RalratroBaseActivity) activity).startActivity(parentIntent);
                    }
                    ((RalratroBaseActivity)
                            activity).finish();

                    return true;
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
