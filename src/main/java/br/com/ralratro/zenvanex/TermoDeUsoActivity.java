/*
 * Shows a terms page given by a full URL and, unless opened for reading only, lets the user accept
 * it with RESULT_OK. The accept button is built disabled, and its visibility depends on the
 * intent.
 */
package br.com.ralratro.zenvanex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.dispatch.ClickHandler;
import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * The receipts promotions' terms (extra "URL"). With "VERTERMO" they are only read; otherwise they
 * are accepted, once loaded (MultiWebViewClient kind 2), with RESULT_OK.
 */
public class TermoDeUsoActivity extends BaseActivity {

    public ProgressBar progressBar;
    /**
     * Kept in a public field, unlike RegulamentoActivity's local button, so it stays reachable
     * after onCreate.
     */
    public View acceptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_ep);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(9, this));
        progressBar = findViewById(R.id.web_ep_progress);
        acceptButton = findViewById(R.id.aceitarButton);
        acceptButton.setEnabled(false);
        // The extra defaults to false, so the button shows unless a caller asks for read-only;
        // once GONE it can never produce RESULT_OK.
        acceptButton.setVisibility(getIntent().getBooleanExtra("VERTERMO", false) ? View.GONE : View.VISIBLE);
        acceptButton.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        WebView webView = findViewById(R.id.web_ep_webview);
        webView.setWebViewClient(new MultiWebViewClient(2, this));
        webView.setWebChromeClient(new WebProgressClient(this, 2));
        // The caller supplies the whole address; nothing here builds or checks it.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
