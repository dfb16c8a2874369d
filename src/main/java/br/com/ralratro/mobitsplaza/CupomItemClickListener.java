/*
 * Row click handler for ListarCuponsFragment. It records the tapped position in the adapter,
 * refreshes the list so the highlight moves, and passes that row's Cupom to the fragment's
 * listener.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.AdapterView;

import model.Cupom;

/**
 * A tapped row of a coupon list (kind 1): it becomes the highlighted one and the host is told.
 */
public final class CupomItemClickListener implements AdapterView.OnItemClickListener {

    public final int tipo;
    public final ListarCuponsFragment fragment;

    public CupomItemClickListener(int tipo, ListarCuponsFragment fragment) {
        this.tipo = tipo;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.posicaoSelecionada = position;
        // Without this refresh, the previously selected row would stay drawn as highlighted.
        fragment.adapter.notifyDataSetChanged();
        // The item is read by the same position just stored, so the listener receives the row now
        // highlighted.
        fragment.listener.onCupomSelecionado((Cupom) fragment.adapter.getItem(position));
    }
}
