/*
 * Shows the area drop-down with the platform's stock spinner-item layout.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The names of the area drop-down.
 */
public class ItemListAdapter extends ArrayAdapter<Object> {

    public ItemListAdapter(Context context, List items) {
        // ArrayAdapter labels each item with its toString(), so the items' classes decide the text
        // shown.
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
