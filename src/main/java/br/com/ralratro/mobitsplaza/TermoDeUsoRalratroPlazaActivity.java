/*
 * Loads the policy page into a WebView with JavaScript on, a custom page client and a progress
 * client that drives the bar. The read-only extra hides the accept button and lets back leave
 * normally. Otherwise accepting returns RESULT_OK and back raises a confirmation dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * The mall's privacy policy. With "VERTERMO" it is only read; otherwise it is accepted with its
 * button, and leaving without accepting asks first (TermoDeUsoDialogListener).
 */
public class TermoDeUsoRalratroPlazaActivity extends RalratroBaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Fixed at creation from the VERTERMO extra, which defaults to false.
     */
    private boolean somenteLeitura;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termo_de_uso);
        somenteLeitura = getIntent().getBooleanExtra("VERTERMO", false);
        if (somenteLeitura) {
            findViewById(R.id.termo_de_uso_layout_botao).setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.termo_de_uso_webview_progress);
        // A maximum of 100 matches the 0 to 100 page progress a WebChromeClient reports.
        progressBar.setMax(100);
        webView = findViewById(R.id.termo_de_uso_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(11, this));
        webView.setWebChromeClient(new WebProgressClient(this, 7));
        webView.loadUrl(getString(R.string.url_politica_privacidade));
    }

    public void aceitarTermo(View view) {
        // A caller that started this screen for a result sees RESULT_OK. Leaving any other way
        // keeps Android's default of RESULT_CANCELED.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        if (somenteLeitura) {
            super.onBackPressed();
            return;
        }
        // Back does not close the screen here; the exit and return buttons each pass their own
        // code to TermoDeUsoDialogListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.aceite_necessario)
                .setPositiveButton(R.string.sair, new TermoDeUsoDialogListener(this, 3))
                .setNegativeButton(R.string.voltar, new TermoDeUsoDialogListener(this, 2))
                .show();
    }
}
