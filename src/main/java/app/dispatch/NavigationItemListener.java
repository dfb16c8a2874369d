/*
 * Serves both bottom bar and drawer item selections with one listener. Each selection builds a
 * TypedHolder from kind and this listener and asks it to navigate, and the result decides whether
 * the item shows as selected.
 */
package app.dispatch;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds a target for a listener role chosen by kind. Kind 19 is the bottom bar's item listener
 * (target: the BottomNavController); the navigation itself is TypedHolder.navigate. Other kinds only
 * hold their target (the QR code screen for the re-scan button). The Menu screen's entry list hands
 * its taps to the same kind-19 listener.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener {

    public final int kind;
    public final Object target;

    public NavigationItemListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * True when the item is to be shown as selected: not when it was already the current one.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A new TypedHolder is made on every selection. navigate returns true when the item was
        // already current, so the result is inverted.
        return !new TypedHolder(kind, this).navigate(null, item);
    }
}
