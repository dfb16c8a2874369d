/*
 * Binds the InvoiceNote list into a grid, one cell per note. Each cell gets a localized status, a
 * "sent on" line formatted with the note's send date, and the note's image loaded by Picasso.
 * Strings come from the activity, which also inflates the cells.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.NotasActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.InvoiceNote;

/**
 * The grid of a promotion's notes: each cell shows the note's photo, its status and when it was
 * sent. Every note is view type 0, one span wide.
 */
public class NotasAdapter extends RecyclerView.Adapter<NotasAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    public final NotasActivity activity;
    public final ArrayList notas;
    public final int state;

    public NotasAdapter(NotasActivity activity, ArrayList notas, int state) {
        this.activity = activity;
        this.notas = notas;
        this.state = state;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_nota, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InvoiceNote nota = (InvoiceNote) notas.get(position);
        // Approval wins. Otherwise an evaluation date means the note was rejected, and no
        // evaluation date means it is still waiting.
        int status = nota.aprovada ? R.string.ep_nota_aprovada : nota.dataAvaliacao != null ? R.string.ep_nota_reprovada : R.string.ep_aguardando_aprovacao;
        ((TextView) holder.itemView.findViewById(R.id.item_nota_status)).setText(status);
        ((TextView) holder.itemView.findViewById(R.id.item_nota_data)).setText(activity.getString(R.string.ep_enviada_em, nota.dataEnvio));
        ImageView imagem = holder.itemView.findViewById(R.id.item_nota_imagem);
        // No request is made for an empty URL; the image view is left as it is.
        if (!nota.urlImagem.isEmpty()) {
            Picasso.get().load(nota.urlImagem).into(imagem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type; returning a constant keeps all cells in one recycled pool.
        return 0;
    }

    @Override
    public int getItemCount() {
        return notas.size();
    }
}
