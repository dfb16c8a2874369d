/*
 * Lists the floor-plan filters as platform multiple-choice rows. Each row's check mark is read
 * from the item's selecionado field on every getView. Toggling a filter means changing that field
 * and then redrawing the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import modelo.FiltroItem;

/**
 * The floor plan's filters, each checked while it is on.
 */
public class FiltroAdapter extends BaseAdapter {

    public final Context context;
    public final List<FiltroItem> itens;

    public FiltroAdapter(Context context, ArrayList<FiltroItem> itens) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.itens = itens == null ? new ArrayList<FiltroItem>() : itens;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock multiple-choice layout's root is a CheckedTextView, which is what makes this
        // cast hold.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(itens.get(position).nome);
        // Set on every call, so a recycled row shows the state of its own filter.
        view.setChecked(itens.get(position).selecionado);
        return view;
    }
}
