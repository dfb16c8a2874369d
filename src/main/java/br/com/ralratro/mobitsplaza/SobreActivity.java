/*
 * Drives the About screen. onCreate shows the app version and reveals the licenses button only
 * when the license list resource has entries. The click handlers open the store rating page, the
 * privacy terms, the contact screen, the website or the license list, and three of them log an
 * analytics event first.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class SobreActivity extends RalratroBaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sobre);

		String[] licencas = getResources().getStringArray(R.array.lista_licencas);
		// The button is made visible only for a non-empty array; otherwise its visibility is left
		// as the layout sets it.
		if (licencas.length != 0) {
			Button btLicencas = (Button) findViewById(R.id.legal_bt_licensas);
			btLicencas.setVisibility(View.VISIBLE);
		}

		// Stays empty if the package lookup fails, so the label then reads just "v".
		String version = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView tvVersion = (TextView) findViewById(R.id.sobre_versao);
		tvVersion.setText("v" + version);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Analytics.registrarTela(SobreActivity.this, getApplication().getString(R.string.ga_sobre));
	}

	public void irParaPaginaDeAvaliacao(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_sobre)));
		parameters.putString("aplicativo", truncateText(getString(R.string.ga_loja_de_apps)));
		analytics.send(parameters, "abrir_aplicativo");

		// The rating URL is a fixed prefix with the package name appended.
		String urlGooglePlay = getString(R.string.url_fixa_avaliacao_google_play) + getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlGooglePlay));
		// FLAG_ACTIVITY_NEW_DOCUMENT opens the store page as its own entry in the recent tasks
		// list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		startActivity(intent);
	}

	public void irParaPoliticaDePrivacidade(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_conta_shopping)));
		analytics.send(parameters, "exibir_termos");

		TermoDeUsoRalratroPlazaActivity termo = RalratroPlazaApplication.registry.resolve(TermoDeUsoRalratroPlazaActivity.class);
		Intent intent = new Intent(getApplicationContext(), termo.getClass());
		// VERTERMO set to true is the extra TermoDeUsoActivity checks to hide its accept button.
		intent.putExtra("VERTERMO", true);
		startActivity(intent);
	}

	public void enviarEmail(View view) {
		ContatoActivity contato = RalratroPlazaApplication.registry.resolve(ContatoActivity.class);
		// Only the resolved object's runtime class is used, as the activity to start.
		startActivity(new Intent(getApplicationContext(), contato.getClass()));
	}

	public void irParaSite(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_sobre)));
		parameters.putString("mini_browser", truncateText(getString(R.string.ga_sucesso_nao)));
		analytics.send(parameters, "abrir_navegador");

		openUrl(getString(R.string.url_site_ralratro_plaza_novo));
	}

	public void irParaListaDeLicencas(View view) {

		// lista_licencas is read as a typed array of resource ids, each naming a string array
		// whose first item is taken for that position.
		TypedArray arquivos = getResources().obtainTypedArray(R.array.lista_licencas);

		String[] arquivosStr = new String[arquivos.length()];

		for (int index = 0; index < arquivos.length(); index++) {

			int identifiadorArquivo = arquivos.getResourceId(index, 0);

			// An entry that is not a resource reference yields id 0 and gets a placeholder text. A
			// referenced but empty array leaves its slot null.
			if (identifiadorArquivo > 0) {

				String[] lista = getResources().getStringArray(identifiadorArquivo);

				if (lista.length > 0) {

					arquivosStr[index] = lista[0];
				}
			} else {

				arquivosStr[index] = "Arquivo desconhecido";
			}
		}

		// Recycled only after the loop, since length and getResourceId are called on it on every
		// pass.
		arquivos.recycle();

		Intent telaLicencas = new Intent(getApplicationContext(), ListarLicencasActivity.class);
		// The extra keeps the typed array's order and length, index for index.
		telaLicencas.putExtra("arquivosLicencas", arquivosStr);

		startActivity(telaLicencas);
	}
}
