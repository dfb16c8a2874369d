/*
 * Binds the coupons of one modalidade into a RecyclerView, reusing the coupon row layout with its
 * store line always hidden. The single desbloqueada flag governs every row at once. When it is
 * set, each row is fully opaque and a tap hands that row's coupon to the listener. When it is not
 * set, rows are drawn at half opacity and carry no click listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;

import model.Cupom;

/**
 * The coupons of one modalidade. Those of a modalidade the client does not hold are shown dimmed
 * and do not respond to taps.
 */
public class CuponsModalidadeAdapter extends RecyclerView.Adapter<CuponsModalidadeAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    public final Context context;
    public final ArrayList<Cupom> cupons;
    /**
     * Applies to the whole list, since a modalidade is either held or not.
     */
    public final boolean desbloqueada;
    public final CuponsModalidadeListener listener;

    public CuponsModalidadeAdapter(Context context, ArrayList<Cupom> cupons, boolean desbloqueada, CuponsModalidadeListener listener) {
        this.context = context;
        this.cupons = cupons;
        this.desbloqueada = desbloqueada;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cupom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Cupom cupom = cupons.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_cupom_nome)).setText(cupom.nome);
        ((TextView) holder.itemView.findViewById(R.id.item_cupom_validade)).setText(cupom.validade);
        // Always hidden here, unlike CuponsAdapter where the flags decide.
        holder.itemView.findViewById(R.id.item_cupom_loja).setVisibility(View.GONE);
        // Half opacity marks a locked modalidade; 1f restores full opacity on a recycled holder.
        holder.itemView.setAlpha(desbloqueada ? 1f : 0.5f);
        // Passing null replaces any listener left on a recycled holder. The lambda captures the
        // coupon of this bind, so a tap reports the coupon the row shows now.
        holder.itemView.setOnClickListener(desbloqueada ? v -> listener.onCupomSelecionado(cupom) : null);
    }

    @Override
    public int getItemCount() {
        return cupons.size();
    }
}
