/*
 * Loads a promotion's rules page into a WebView and lets the user accept them, which closes the
 * screen with RESULT_OK. The promotion's id from the intent picks the page under the base URL. A
 * web client and a progress client, both given this activity, react to the page as it loads.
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

import model.Promo;

/**
 * A promotion's rules (extra "promocao"), a page of the backend; accepting them, once the page has
 * loaded (MultiWebViewClient kind 1), answers RESULT_OK.
 */
public class RegulamentoActivity extends BaseActivity {

    /**
     * Set from the layout before the page starts loading, so it already exists when progress
     * callbacks arrive.
     */
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_ep);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(8, this));
        Promo promocao = getIntent().getParcelableExtra("promocao");
        progressBar = findViewById(R.id.web_ep_progress);
        View aceitar = findViewById(R.id.aceitarButton);
        // Starts disabled so the rules cannot be accepted before the page is shown; nothing in
        // this class enables it again.
        aceitar.setEnabled(false);
        aceitar.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        WebView webView = findViewById(R.id.web_ep_webview);
        webView.setWebViewClient(new MultiWebViewClient(1, this));
        webView.setWebChromeClient(new WebProgressClient(this, 1));
        // The "promocao" extra must be present, since its id is read here; for id 42 the page is
        // base_url + "/promos/42/regulamento.html".
        webView.loadUrl(getString(R.string.base_url) + "/promos/" + promocao.id + "/regulamento.html");
    }
}
