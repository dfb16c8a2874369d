/*
 * Opens a URL taken from the launching intent in an embedded WebView with back, reload and forward
 * controls, after normalising the address. PDF links are routed through the Google Docs viewer,
 * and addresses starting with www get an http scheme. The WebView runs with JavaScript, DOM
 * storage, pinch zoom without on-screen zoom buttons and a wide viewport. It is paused, resumed
 * and destroyed together with the activity. When the screen was opened from a push notification,
 * an analytics event records the notification text.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

import androidx.appcompat.app.AlertDialog;

import span.FontSpan;

public class ExibirSiteActivity extends RalratroBaseActivity {
    /**
     * Taken from the veioDePush extra; false when the extra is absent or there is no intent.
     */
    public boolean fromPush;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * The address that is actually loaded, possibly rewritten from the url extra.
     */
    public String currentUrl;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            indeterminate = true;
            setContentView(R.layout.webview_simples);
            this.webView = (WebView) findViewById(R.id.webview_exibicao);
            this.progressBar = (ProgressBar) findViewById(R.id.webview_progress_nota);
            this.progressBar.setMax(100);
            this.backButton = (ImageView) findViewById(R.id.webview_bt_voltar);
            this.forwardButton = (ImageView) findViewById(R.id.webview_bt_proximo);
            // Both navigation buttons start disabled and dimmed.
            dimButton(this.backButton);
            dimButton(this.forwardButton);
            Intent intent = getIntent();
            String informacoesNotificacao = "";
            if (intent != null) {
                this.currentUrl = intent.getStringExtra("url");
                try {
                    // URLs already wrapped in the viewer are skipped, so they are never wrapped
                    // twice.
                    if (!this.currentUrl.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url=")) {
                        String urlPdf = this.currentUrl.toLowerCase();
                        int position = urlPdf.lastIndexOf(46);
                        String extensao = "";
                        if (position > 0) {
                            extensao = urlPdf.substring(position + 1);
                        }
                        if (extensao.equals("pdf")) {
                            this.currentUrl = "http://docs.google.com/gview?embedded=true&url=" + this.currentUrl;
                        }
                    }
                    if (this.currentUrl.toLowerCase().startsWith("www")) {
                        this.currentUrl = "http://" + this.currentUrl;
                    }
                } catch (InflateException e) {
                    if (e.getMessage() != null && e.getMessage().contains("XML")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.erro);
                        builder.setMessage(getString(R.string.erro_webview));
                        builder.setNeutralButton(R.string.ok, new DialogOkListener(2, this));
                        builder.show();
                    }
                }
                informacoesNotificacao = intent.getStringExtra("textoNotificacao");
                this.fromPush = intent.getBooleanExtra("veioDePush", false);
                String titulo = intent.getStringExtra("titulo");
                if (titulo != null) {
                    String fontePath = getString(R.string.fonte_titulo_actionbar);
                    // The title extra is applied only when a title font is configured. Without
                    // one, the title extra is ignored. The font covers the whole title.
                    if (!TextUtils.isEmpty(fontePath)) {
                        if (getResources().getBoolean(R.bool.capitalize_title_actionbar)) {
                            titulo = titulo.toUpperCase();
                        }
                        SpannableString tituloSpan = new SpannableString(titulo);
                        tituloSpan.setSpan(new FontSpan(this, fontePath), 0, tituloSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getSupportActionBar().setTitle(tituloSpan);
                    }
                }
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.getSettings().setSupportZoom(true);
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.getSettings().setDisplayZoomControls(false);
                this.webView.getSettings().setLoadWithOverviewMode(true);
                this.webView.getSettings().setUseWideViewPort(true);
                this.webView.getSettings().setDomStorageEnabled(true);
                this.webView.setWebViewClient(new MultiWebViewClient(7, this));
                this.webView.setWebChromeClient(new WebProgressClient(this, 5));
                // The page is loaded only when an intent is present; without one the WebView stays
                // blank.
                this.webView.loadUrl(this.currentUrl);
            }
            // informacoesNotificacao stays empty when there is no intent, and it is null when the
            // textoNotificacao extra is missing; either way it goes to truncateText as is.
            if (this.fromPush) {
                Bundle params = new Bundle();
                params.putString("categoria", truncateText(getString(R.string.ga_notificacao)));
                params.putString("mensagem", truncateText(informacoesNotificacao));
                analytics.send(params, "abrir_notificacao");
            }
        } catch (InflateException e2) {
            // An inflation error shows the toast and closes the screen.
            Toast.makeText(this, R.string.erro_inesperado, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Disables the button and sets its background alpha to 125 out of 255, about half opacity.
     * This changes the background drawable itself, not a copy.
     */
    public final void dimButton(ImageView view) {
        view.setEnabled(false);
        view.getBackground().setAlpha(125);
    }

    public void voltarPagina(View view) {
        this.webView.goBack();
    }

    public void atualizarPagina(View view) {
        this.webView.reload();
    }

    public void proximaPagina(View view) {
        this.webView.goForward();
    }

    @Override
    public final void onDestroy() {
        // The null check covers an onCreate that failed at inflation before the WebView was found.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public final void onPause() {
        // The WebView is paused before the activity and resumed after it, the reverse of each
        // other.
        this.webView.onPause();
        super.onPause();
    }
}
