/*
 * Base class for per-screen navigation controllers. setup prepares the action bar. The hook
 * methods return false by default, meaning the event was not handled, so subclasses override only
 * what they take over. All action bar access goes through the activity's support action bar.
 */
package menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The navigation chrome of a screen (toolbar, bottom bar, area list), chosen by
 * RalratroBaseActivity from the screen's TIPO_NAVEGACAO meta-data. Subclasses build it in setup()
 * and may take the back key, the options menu and Up.
 */
public abstract class MenuController {

    public final Activity activity;

    public MenuController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the screen title without Up; subclasses change the action bar after this.
     */
    public void setup() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Empty hook that subclasses override to redraw their chrome.
     */
    public void refresh() {
    }

    public boolean navigateUp() {
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public final void setTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // Without an action bar the title goes to the activity itself, so it is never dropped.
            activity.setTitle(title);
        }
    }

    private ActionBar getActionBar() {
        // The activity must be an AppCompatActivity. The result is null when the theme has no
        // action bar, which is why every caller checks for null.
        return ((AppCompatActivity) activity).getSupportActionBar();
    }
}
