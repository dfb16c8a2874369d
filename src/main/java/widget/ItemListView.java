/*
 * A Spinner that preselects the area named by the opening intent's area extra and only then
 * attaches the listener; reset detaches both.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

import adapter.ItemListAdapter;

import app.navigation.AreaSelectionListener;

/**
 * The area drop-down of the action bar.
 */
public class ItemListView extends Spinner {

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setOnItemSelectedListener(null);
        setAdapter(null);
    }

    public void setAdapter(ItemListAdapter adapter, AdapterView.OnItemSelectedListener listener) {
        setAdapter(adapter);
        // The listener must be an AreaSelectionListener, because its activity supplies the intent.
        String area = ((AreaSelectionListener) listener).activity.getIntent().getStringExtra("area");
        // getPosition gives -1 for an absent area, which max clamps to the first item; false skips
        // the animation.
        setSelection(Math.max(0, adapter.getPosition(area)), false);
        setOnItemSelectedListener(listener);
    }
}
