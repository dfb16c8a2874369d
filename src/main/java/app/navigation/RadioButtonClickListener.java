/*
 * Click handler bound to one adapter position. When the clicked button is not the adapter's
 * selectedButton, it unselects the old button and makes this button and position the selection. In
 * both cases it then reports the item's name and the position to the adapter.
 */
package app.navigation;

import android.view.View;

import model.ListItem;

public final class RadioButtonClickListener implements View.OnClickListener {

    public final RadioButtonAdapter adapter;

    public final RadioButtonViewHolder holder;

    public final int position;

    public RadioButtonClickListener(RadioButtonAdapter adapter, RadioButtonViewHolder radioButtonViewHolder, int position) {
        this.adapter = adapter;
        this.holder = radioButtonViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (holder.button != adapter.selectedButton) {
            // Needs adapter.selectedButton to be non-null, which holds once position 0 or
            // selectedPosition has been bound.
            adapter.selectedButton.setSelected(false);
            adapter.selectedButton = holder.button;
            adapter.selectedPosition = position;
            // The button is marked selected here only when selectOnClick is false. Both adapter
            // constructors set it to true, so by default this step is skipped.
            if (!adapter.selectOnClick) {
                adapter.selectedButton.setSelected(true);
            }
            if (adapter.namedItems == null) {
                adapter.onSelectedText(((ListItem) adapter.items.get(position)).name);
            } else {
                adapter.onSelectedText(((ListItem) adapter.namedItems.get(position)).name);
            }
            // Called on every click, even when the same button is clicked again.
            adapter.onPositionChanged(position);
        } else {
            if (!adapter.selectOnClick) {
                holder.button.setSelected(true);
            }
            if (adapter.namedItems == null) {
                adapter.onSelectedText(((ListItem) adapter.items.get(position)).name);
            } else {
                adapter.onSelectedText(((ListItem) adapter.namedItems.get(position)).name);
            }
            adapter.onPositionChanged(position);
        }
    }
}
