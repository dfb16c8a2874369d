/*
 * Opens a show's links after logging an "abrir_navegador" analytics event with the show's name,
 * each value cut to 100 characters. Mode 0 opens the show's own URL and adds it to the event. Any
 * other mode opens a fixed URL from resources, and the event does not include that URL.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class EspetaculoClickListener implements View.OnClickListener {
	
	public EspetaculoClickListener(EspetaculoFragment fragment, int mode) {
		this.mode   = mode;
		this.fragment = fragment;
	}

	public final int mode;
	public final EspetaculoFragment fragment;
	
	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0: {
			final String url = fragment.espetaculo.url;
			// fragment.mListener must be an EspetaculoActivity, or the cast throws.
			final EspetaculoActivity act = (EspetaculoActivity) fragment.mListener;
			Bundle bundle = new Bundle();
			bundle.putString("categoria", act.truncateText(act.getString(R.string.ga_espetaculo)));
			bundle.putString("url", act.truncateText(url));
			bundle.putString("mini_browser", act.truncateText(act.getString(R.string.ga_sucesso_nao)));
			bundle.putString("item_nome", act.truncateText(act.espetaculoItem.nome));
			act.firebaseAnalytics.logEvent(bundle, "abrir_navegador");
			// Goes straight to the activity's analytics helper, the same call the base openUrl()
			// makes.
			act.analytics.openUrl(url);
		}
			break;
		default: {
			EspetaculoActivity act = (EspetaculoActivity) fragment.mListener;
			Bundle bundle = new Bundle();
			bundle.putString("categoria", act.truncateText(act.getString(R.string.ga_espetaculo)));
			bundle.putString("mini_browser", act.truncateText(act.getString(R.string.ga_sucesso_nao)));
			bundle.putString("item_nome", act.truncateText(act.espetaculoItem.nome));
			act.firebaseAnalytics.logEvent(bundle, "abrir_navegador");
			String url = act.getResources().getString(R.string.url_ingresso_teatro_ponto_com);
			act.openUrl(url);
		}
			break;
		}
	}
}
