/*
 * RecyclerView adapter that shows ListItem names on buttons, one of them tracked as the selection.
 * Data comes either from items, with an initial selectedPosition, or from namedItems. When
 * namedItems is non-null it is used for the count, the text and the click callbacks.
 * onBindViewHolder sets the margins and text and attaches a RadioButtonClickListener, which moves
 * selectedButton and selectedPosition and calls the subclass's onSelectedText and
 * onPositionChanged.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.componente.ButtonCustomFont;

import model.ListItem;

import java.util.ArrayList;

public abstract class RadioButtonAdapter extends RecyclerView.Adapter {

    /**
     * Scales the first button's left margin, which is 10 × spacing rounded half up. For example,
     * spacing 2.75 gives (int)(27.5 + 0.5) = 28 px.
     */
    public final float spacing;
    public final Context context;
    public boolean selectOnClick;
    public ArrayList items;
    public ArrayList namedItems;
    public int selectedPosition = 0;
    /**
     * The button that holds the selection. It is set during binding and replaced by the click
     * listener.
     */
    public ButtonCustomFont selectedButton;

    public RadioButtonAdapter(ArrayList items, float spacing, int selectedPosition, Context context) {
        this.items = items;
        this.spacing = spacing;
        this.selectedPosition = selectedPosition;
        this.selectOnClick = true;
        this.context = context;
    }

    public RadioButtonAdapter(ArrayList namedItems, float spacing, Context context) {
        this.namedItems = namedItems;
        this.spacing = spacing;
        this.selectOnClick = true;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // namedItems wins whenever it is non-null. The first constructor never sets it, so items
        // is used.
        if (namedItems == null) {
            return items.size();
        } else {
            return namedItems.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioButtonViewHolder viewHolder = (RadioButtonViewHolder) holder;
        ButtonCustomFont button = viewHolder.button;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        // Only position 0 gets the leading margin, and every other position gets 0. Whichever of
        // position 0 or selectedPosition is bound first while selectedButton is still null becomes
        // selectedButton. Usually that is position 0, which then keeps it over a later
        // selectedPosition bind.
        if (position == 0 && selectedButton == null) {
            params.leftMargin = (int) (spacing * 10 + 0.5f);
            selectedButton = button;
        } else if (position == selectedPosition && position == 0) {
            params.leftMargin = (int) (spacing * 10 + 0.5f);
        } else if (position == 0) {
            params.leftMargin = (int) (spacing * 10 + 0.5f);
        } else if (position == selectedPosition && selectedButton == null) {
            selectedButton = button;
            params.leftMargin = 0;
        } else if (position == selectedPosition) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = 0;
        }
        if (namedItems == null) {
            // R.bool.lower_case_text_button decides whether names are shown lower-cased. The
            // callbacks still get the stored name.
            if (context.getResources().getBoolean(R.bool.lower_case_text_button)) {
                button.setText(((ListItem) items.get(position)).name.toLowerCase());
            } else {
                button.setText(((ListItem) items.get(position)).name);
            }
        } else {
            if (context.getResources().getBoolean(R.bool.lower_case_text_button)) {
                button.setText(((ListItem) namedItems.get(position)).name.toLowerCase());
            } else {
                button.setText(((ListItem) namedItems.get(position)).name);
            }
        }
        if (button.getText().toString().equalsIgnoreCase("todos") || button.getText().toString().equalsIgnoreCase("all")) {
            button.setSelected(true);
        } else {
            // A reused holder may still be selected from the all item it showed before.
            button.setSelected(false);
        }
        button.setLayoutParams(params);
        // A new listener per bind captures the current position, so a recycled holder reports the
        // item it now shows.
        button.setOnClickListener(new RadioButtonClickListener(this, viewHolder, position));
    }

    /**
     * Called by the click listener with the clicked position, after onSelectedText.
     */
    public abstract void onPositionChanged(int position);

    /**
     * Receives the clicked item's name as stored, not the lower-cased text on the button.
     */
    public abstract void onSelectedText(String string);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.radio_button_lista_celula, recyclerView, false);
        return new RadioButtonViewHolder(v);
    }
}
