/*
 * Loads a promotion's questionnaire page from base_url in a JavaScript-enabled WebView. A modal
 * progress dialog opens before the load, and WebProgressClient drives progressBar.
 * MultiWebViewClient watches the navigation, and finishUrl is kept for comparing against visited
 * pages. onDestroy dismisses the dialog.
 */
package br.com.ralratro.zenvanex;

import android.app.Dialog;
import android.app.ProgressDialog;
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
 * A promotion's questionnaire (extra "promocao"), a page of the backend. Reaching its final page
 * closes the screen (MultiWebViewClient kind 0).
 */
public class QuestionarioWebViewActivity extends BaseActivity {

    public Dialog progressDialog;
    public ProgressBar progressBar;
    public Promo questionario;
    public String finishUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_ep);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(7, this));
        // The accept button of the shared web layout is hidden here.
        findViewById(R.id.aceitarButton).setVisibility(View.GONE);
        questionario = getIntent().getParcelableExtra("promocao");
        // With base_url "B" and id 7, this loads "B/promos/7/questionario.html" and the finish
        // page is "B/promos/7/questionario/fim.html".
        String url = getString(R.string.base_url) + "/promos/" + questionario.id + "/questionario.html";
        finishUrl = getString(R.string.base_url) + "/promos/" + questionario.id + "/questionario/fim.html";
        progressBar = findViewById(R.id.web_ep_progress);
        // Shown before loadUrl, so the page loads behind the modal dialog.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        WebView webView = findViewById(R.id.web_ep_webview);
        // JavaScript is switched on before the first load, so the questionnaire page runs its
        // scripts from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Dismissed on the way out, so a dialog still showing when the screen closes goes away
        // with it.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
