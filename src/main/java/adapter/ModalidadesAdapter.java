/*
 * Binds the modalidade names into a RecyclerView, one TextView per item. The row at
 * posicaoSelecionada is marked as activated. A caller that moves the selection must change that
 * field and then notify the adapter, because binding only reads the field.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import cliente.Modalidade;
import cliente.ModalidadeCliente;

import java.util.ArrayList;

/**
 * The modalidades carousel: one name each; the selected one is highlighted.
 */
public class ModalidadesAdapter extends RecyclerView.Adapter<ModalidadesAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row view is the TextView itself, with no wrapper layout.
         */
        ViewHolder(TextView view) {
            super(view);
        }
    }

    public final Context context;
    public final ArrayList<Modalidade> modalidades;
    public final ModalidadeCliente modalidadeCliente;
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    public int posicaoSelecionada = -1;

    public ModalidadesAdapter(Context context, ArrayList<Modalidade> modalidades, ModalidadeCliente modalidadeCliente) {
        this.context = context;
        this.modalidades = modalidades;
        this.modalidadeCliente = modalidadeCliente;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires item_modalidade's root view to be a TextView.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_modalidade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(modalidades.get(position).nome);
        // Set on every bind, so a recycled holder loses an old highlight.
        holder.itemView.setActivated(position == posicaoSelecionada);
    }

    @Override
    public int getItemCount() {
        return modalidades.size();
    }
}
