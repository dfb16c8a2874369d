/*
 * Keeps the item_button found in each radio-button cell, so binding does not search the view
 * again.
 */
package app.navigation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.componente.ButtonCustomFont;

public final class RadioButtonViewHolder extends RecyclerView.ViewHolder {

    public final ButtonCustomFont button;

    public RadioButtonViewHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.item_button);
    }
}
