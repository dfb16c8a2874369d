/*
 * Shows the filter items passed in the "filtrar" argument as a list and toggles an item's selected
 * flag when it is tapped. onAttach keeps the host as a FiltroListener, and onCreate builds a
 * FiltroAdapter over the items and installs it as the list adapter. A tap flips the item's flag,
 * asks the host activity to refresh its filters, then redraws the rows. reload swaps in a fresh
 * adapter built from a new list.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import texto.Textos;

import modelo.FiltroItem;

import adapters.FiltroAdapter;

import java.util.ArrayList;

public class ListarFiltrosDaPlantaFragment extends RalratroPlazaListFragment {
	private FiltroAdapter adapter;

	private FiltroListener mListener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host context must implement FiltroListener, or attaching fails with a
		// ClassCastException.
		try {
			mListener = (FiltroListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(Textos.concatenar(context, new StringBuilder(),
					" must implement OnFilmeSelecionadoListener"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = this.getArguments();

		// With no arguments the list stays null and is handed to the adapter as it is.
		ArrayList<FiltroItem> filtros = null;

		if (args != null) {
			filtros = args.getParcelableArrayList("filtrar");
		}

		this.adapter = this.getFiltroAdapter(filtros);
		this.listar();
	}

	/**
	 * Single factory for adapters, used both by onCreate and by reload.
	 */
	public FiltroAdapter getFiltroAdapter(ArrayList<FiltroItem> filtros) {
		return new FiltroAdapter(this.getActivity(), filtros);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.lista_filtro_frag, container, false);

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The click position indexes the adapter's own itens list, so the rows shown and that list
		// must keep the same order.
		final FiltroItem filtro = this.adapter.itens.get(position);

		FiltroListener filtroListener = mListener;
		BaseAdapter fa = adapter;
		
		// The listener is used through its concrete type, so the host must be a
		// ListarFiltrosDaPlantaActivity.
		ListarFiltrosDaPlantaActivity activity = (ListarFiltrosDaPlantaActivity) filtroListener;
		
		// The flag is flipped before atualizarFiltros so the host reads the new state;
		// notifyDataSetChanged then redraws the row.
		filtro.selecionado = !filtro.selecionado;
		activity.atualizarFiltros();
		fa.notifyDataSetChanged();
	}

	public void listar() {
		this.setListAdapter(this.adapter);
	}
	
	/**
	 * Replaces the adapter rather than changing the current one, so later clicks read the new
	 * list.
	 */
	public void reload(final ArrayList<FiltroItem> filtros) {
		this.adapter = this.getFiltroAdapter(filtros);
		this.setListAdapter(adapter);
	}
}
