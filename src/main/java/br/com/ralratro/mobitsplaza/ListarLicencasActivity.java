/*
 * Takes the license file names from the "arquivosLicencas" intent extra, sorts them, and hands
 * them to a ListarLicencasFragment placed in fontes_lista_frag. Each resume records the licenses
 * screen with Analytics.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.Arrays;

public class ListarLicencasActivity extends RalratroBaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.lista_fontes);

		final Intent it = this.getIntent();
		final String[] arquivosFontes = it.getStringArrayExtra(
				"arquivosLicencas");
		
		// The extra must be present; names sort in natural String order, so "Zlib" comes before
		// "apache".
		Arrays.sort(arquivosFontes);
		
		final Fragment listar = new ListarLicencasFragment();
		
		Bundle extras = new Bundle();
		extras.putStringArray("arquivosLicencas",
				arquivosFontes);

		listar.setArguments(extras);

		// replace keeps a single list fragment in the container.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.fontes_lista_frag, listar).commit();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		Analytics.registrarTela(this, this.getString(R.string.ga_licencas));
	}
}
