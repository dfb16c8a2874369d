/*
 * Keeps DestaqueAdapter's data and binding but inflates the card layout for each item.
 */
package card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import adapter.DestaqueAdapter;

import java.util.ArrayList;

/**
 * The home screen's offer cards: the stores' showcase, or the food court's menu when cardapio is
 * set.
 */
public class DestaqueCardAdapter extends DestaqueAdapter {

    public final boolean cardapio;

    public DestaqueCardAdapter(Context context, ArrayList itens, boolean cardapio) {
        // The parent's third argument is fixed at 0; cardapio is only stored here.
        super(context, itens, 0);
        this.cardapio = cardapio;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed so its layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destaque_card, parent, false));
    }
}
