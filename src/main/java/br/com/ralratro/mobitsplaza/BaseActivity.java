package br.com.ralratro.mobitsplaza;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the mall's screens offer to code that only knows them as a base screen (the bottom bar's
 * navigation): analytics, text capping and the link openers. RalratroBaseActivity implements it.
 */
public abstract class BaseActivity extends AppCompatActivity {

	public FirebaseAnalytics firebaseAnalytics;
	public AnalyticsHelper analytics;

	public abstract void openWebView(String url, String title);

	public abstract void openUrl(String url);

	public abstract String truncateText(String texto);
}
