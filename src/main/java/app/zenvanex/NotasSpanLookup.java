/*
 * Tells the notes grid how many columns each item takes, based on its view type in the activity's
 * notasAdapter. Type 0 takes one span, type 1 takes two, and any other type returns -1.
 */
package app.zenvanex;

import br.com.ralratro.zenvanex.NotasActivity;

public final class NotasSpanLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {

    public final NotasActivity activity;

    public NotasSpanLookup(NotasActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (activity.notasAdapter.getItemViewType(position)) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

}
