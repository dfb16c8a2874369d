package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class TermoDeUsoActivity extends RalratroBaseActivity {

	public WebView webView;
	public ProgressBar progressBar;
	/**
	 * Keeps its initial value unless a non-empty "URL" extra arrives. The refresh item reloads
	 * whatever onCreate leaves here.
	 */
	public String url = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The try also covers super.onCreate and setContentView, so an InflateException from the
		// WebView layout is caught: the dialog tells of it and its OK closes the screen.
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.termo_de_uso);
			
			Intent intent = getIntent();
			if (intent != null) {
				boolean verTermo = intent.getBooleanExtra("VERTERMO", false);
				if (verTermo) {
					//Esconder o botão para aceitar os termos
					findViewById(R.id.termo_de_uso_layout_botao).setVisibility(View.GONE);
				}
				if (intent.getExtras() != null) {
					// An empty "URL" extra is treated like a missing one.
					if (!intent.getExtras().getString("URL", "").equalsIgnoreCase("")) {
						this.url = intent.getExtras().getString("URL", "");
					}
				}
				// Usar visualizador do google docs para exibir arquivos PDF
				if (!url.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url=")) {
					String extension = "";
					String lwUrl = url.toLowerCase();
					// The extension is what follows the last dot of the lowercased URL. So
					// "Termo.PDF" gives "pdf" and is wrapped, while "termo.pdf?v=2" gives
					// "pdf?v=2" and is not. No dot, or a dot only at index 0, leaves the extension
					// empty.
					int i = lwUrl.lastIndexOf('.');
					if (i > 0) {
						extension = lwUrl.substring(i + 1);
					}
					if (extension.equals("pdf")) {
						// The URL in its original case is appended to the viewer prefix without
						// encoding.
						url = "http://docs.google.com/gview?embedded=true&url=" + url;
					}
				}
				// solução de conserto para URLs que não incluem o HTTP
				if (url.toLowerCase().startsWith("www")) {
					url = "http://" + url;
				}
			}

			progressBar = (ProgressBar) findViewById(R.id.termo_de_uso_webview_progress);
			// WebView reports page progress from 0 to 100, which this maximum matches.
			progressBar.setMax(100);
			webView = (WebView) findViewById(R.id.termo_de_uso_webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDomStorageEnabled(true);

			webView.setWebViewClient(new MultiWebViewClient(10, this));
			webView.setWebChromeClient(new WebProgressClient(this, 6));
			webView.loadUrl(url);

		} catch (InflateException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.erro);
			builder.setCancelable(false);
			builder.setMessage(getString(R.string.erro_webview));
			builder.setPositiveButton(R.string.ok, new DialogOkListener(15, TermoDeUsoActivity.this));
			builder.show();
		}
	}

	@Override
	public final void onDestroy() {
		// webView stays null when the layout failed to inflate, so it is checked before destroy
		// frees its resources.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	public void aceitarTermo(View view) {
		// The caller receives RESULT_OK only from this handler; back and the home item both report
		// RESULT_CANCELED.
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	@Override
	public final void onBackPressed() {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The home item behaves exactly like back.
		if (item.getItemId() == android.R.id.home) {
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			return true;
		} else if (item.getItemId() == R.id.menu_bt_atualizar) {
			webView.loadUrl(url);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
