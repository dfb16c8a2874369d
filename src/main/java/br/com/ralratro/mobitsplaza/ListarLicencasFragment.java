/*
 * Lists the license file names given in the "arquivosLicencas" argument and opens
 * ExibirLicencaActivity for the one tapped. The list and adapter are built once the view exists; a
 * tap logs a Firebase selection event with the licenses category and the file name, then starts
 * the viewer with that name.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListarLicencasFragment extends RalratroPlazaListFragment {
	private List<String> arquivosFontes;

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// arquivosFontes is set only when a non-empty array arrived, which is also the only case
		// where an adapter exists and rows can be tapped.
		final String arquivo = this.arquivosFontes.get(position);

		// Both values pass through truncarFirebase before being logged under
		// "selecionar_item_na_lista".
		Bundle bundle = new Bundle();
		bundle.putString("categoria",
				truncarFirebase(this.getString(R.string.ga_categoria_licencas)));
		bundle.putString("item_nome",
				truncarFirebase(arquivo));
		getmFirebaseAnalytics().logEvent(bundle,
				"selecionar_item_na_lista");

		// The viewer receives the file name under "nomeArquivo".
		Intent it = new Intent(requireContext(),
				ExibirLicencaActivity.class);
		it.putExtra("nomeArquivo",
				arquivo);
		startActivity(it);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.lista_fontes_frag, container, false);

		return view;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle args = this.getArguments();
		if (args != null) {
            String[] arquivos = args.getStringArray("arquivosLicencas");
            // A null or empty array shows "Nenhum arquivo encontrado" and leaves the list without
            // an adapter; missing arguments show a different load error toast instead.
            if (arquivos != null && arquivos.length > 0) {
                // The same list backs both the ArrayAdapter rows and the click lookup, so
                // positions line up.
                arquivosFontes = new ArrayList<>(Arrays.asList(arquivos));
                setListAdapter(new ArrayAdapter<>(requireContext(),
                        R.layout.lista_fonte_celula, R.id.fontes_lista_titulo, arquivosFontes));
            } else {
                Toast.makeText(requireContext(), "Nenhum arquivo encontrado", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), "Erro ao carregar os arquivos", Toast.LENGTH_SHORT).show();
        }
	}
}
