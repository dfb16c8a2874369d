package app.zenvanex;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.dispatch.ActionBarActivityBase;

import appbar.AppBar;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The base of the receipts-promotion module's screens: its toolbar as the action bar, the
 * fragment manager and the analytics logger (eventLogger and analytics are the same one).
 */
public abstract class ZenvaNexBaseActivity extends ActionBarActivityBase {

    public FirebaseAnalytics eventLogger;
    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = FirebaseAnalytics.getInstance(this);
        analytics = eventLogger;
    }

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * The action bar, or null when the screen has none.
     */
    public final AppBar getActionBarCompat() {
        return getSupportActionBar() == null ? null : new AppBar(getSupportActionBar());
    }

    public final FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }
}
