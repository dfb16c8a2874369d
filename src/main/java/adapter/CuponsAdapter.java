/*
 * Fills each coupon row from the shared list on every getView, reusing the recycled row when there
 * is one. Each row reads its coupon at the given position. Each row also reads the adapter's two
 * flags and posicaoSelecionada, so every bound row reflects the current values of these fields.
 * Changing posicaoSelecionada alters nothing on screen until the list redraws its rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;

import model.Cupom;

/**
 * Coupon rows: name, validity and, unless the list is a store's own (veioDaLoja) or hides it, the
 * store. The row at posicaoSelecionada is highlighted.
 */
public class CuponsAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<Cupom> cupons;
    public final boolean veioDaLoja;
    public final boolean escondeLoja;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until a caller
     * sets it.
     */
    public int posicaoSelecionada = -1;

    public CuponsAdapter(Context context, ArrayList<Cupom> cupons, boolean veioDaLoja, boolean escondeLoja) {
        this.context = context;
        this.cupons = cupons;
        this.veioDaLoja = veioDaLoja;
        this.escondeLoja = escondeLoja;
    }

    @Override
    public int getCount() {
        return cupons.size();
    }

    @Override
    public Object getItem(int position) {
        return cupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The coupon's own id is the row id, not its position.
        return cupons.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below is set again on each call and
        // nothing is left over from its last coupon.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_cupom, parent, false);
        Cupom cupom = cupons.get(position);
        ((TextView) view.findViewById(R.id.item_cupom_nome)).setText(cupom.nome);
        ((TextView) view.findViewById(R.id.item_cupom_validade)).setText(cupom.validade);
        TextView loja = view.findViewById(R.id.item_cupom_loja);
        // The store name comes from the coupon's raw JSON; optString gives "" when "loja" is
        // absent.
        loja.setText(cupom.json.optString("loja"));
        // Either flag hides the store line, and GONE also frees its space in the row.
        loja.setVisibility(veioDaLoja || escondeLoja ? View.GONE : View.VISIBLE);
        // Set on every bind, true or false, so a recycled row that was highlighted is cleared when
        // it shows another coupon.
        view.setActivated(position == posicaoSelecionada);
        return view;
    }
}
