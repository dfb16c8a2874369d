/*
 * Shows one backend image in a WebView set up for pinch zoom. The image's address is the base URL
 * followed by the "urlFoto" extra.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.webkit.WebView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.zenvanex.MultiWebViewClient;

/**
 * A photo (extra "urlFoto", a path on the backend) that the user can zoom.
 */
public class FotoVitrineZoomActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_zoom);
        WebView webView = findViewById(R.id.foto_vitrine_zoom);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden. The wide viewport with
        // overview mode makes the image first fit the screen width.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new MultiWebViewClient(8, this));
        webView.loadUrl(RalratroPlazaApplication.getBaseUrl() + getIntent().getStringExtra("urlFoto"));
    }
}
