package br.com.ralratro.mobitsplaza;

import app.dispatch.ActionBarActivityBase;

import analytics.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the mall's screens offer to code that only knows them as a base screen (the bottom bar's
 * navigation): analytics, text capping and the link openers. RalratroBaseActivity implements it.
 */
public abstract class BaseActivity extends ActionBarActivityBase {

	public FirebaseAnalytics firebaseAnalytics;
	public AnalyticsHelper analytics;

	public abstract void logEvent(String type, String data);

	public abstract void openUrl(String url);

	public abstract String truncateText(String texto);

	/**
	 * Opens the URL outside the app.
	 */
	public final void openInBrowser(String url) {
		openUrl(url);
	}

	public final void openSite(String url) {
		openUrl(url);
	}

	public final void abrirUrl(String url) {
		openUrl(url);
	}
}
