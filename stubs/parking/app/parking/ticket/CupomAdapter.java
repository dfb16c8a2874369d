package app.parking.ticket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dispatch.ClickHandler;

import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

import java.util.List;

/**
 * Stand-in for the parking framework: the parking coupons to pick from; each row carries its
 * coupon as tag and picks it (ClickHandler 12).
 */
public class CupomAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<MBCupomEstacionamentoWPS> cupons;

    public CupomAdapter(Activity activity, List<MBCupomEstacionamentoWPS> cupons) {
        this.activity = activity;
        this.cupons = cupons;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(activity);
        view.setText(cupons.get(position).getTitulo());
        view.setTag(cupons.get(position));
        view.setOnClickListener(new ClickHandler(12, this));
        return view;
    }
}
