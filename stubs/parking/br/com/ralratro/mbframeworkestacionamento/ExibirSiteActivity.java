package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

/**
 * Stand-in for the parking framework's browser (extra "url"), with back and forward buttons
 * (MultiWebViewClient kind 3).
 */
public class ExibirSiteActivity extends TelaSimples {

    public ProgressBar progressBar;
    public WebView webView;
    public View backButton;
    public View forwardButton;

    protected int kind() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        coluna.addView(progressBar);
        Button voltar = botao("Voltar", view -> webView.goBack());
        Button avancar = botao("Avançar", view -> webView.goForward());
        backButton = voltar;
        forwardButton = avancar;
        webView = new WebView(this);
        coluna.addView(webView);
        webView.setWebViewClient(new MultiWebViewClient(kind(), this));
        webView.setWebChromeClient(new WebProgressClient(this, 3));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
