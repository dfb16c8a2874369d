package appbar;

import androidx.appcompat.app.ActionBar;

/**
 * The action bar under the names the receipts-promotion screens use.
 */
public final class AppBar {

    private final ActionBar actionBar;

    public AppBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }
}
