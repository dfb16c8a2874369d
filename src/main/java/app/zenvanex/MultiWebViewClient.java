/*
 * One WebViewClient serves several screens: kind picks a branch in each callback, and target is
 * cast to the screen or fragment type that branch expects, so a kind paired with the wrong target
 * fails with ClassCastException only when a callback casts it. Most page-start branches show the
 * target's progressBar at 0, and page-finish branches set it to 100 and hide it; some also enable
 * buttons, dim back and forward controls or run a script. The URL-loading overrides decide per
 * kind whether navigation stays in the WebView, ends the screen or goes to a fragment. Only kind 0
 * reacts to load errors, logging a failure and finishing.
 */
package app.zenvanex;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.parking.ticket.RedirectTimer;

import br.com.ralratro.zenvanex.QuestionarioWebViewActivity;
import br.com.ralratro.zenvanex.RegulamentoActivity;
import br.com.ralratro.zenvanex.TermoDeUsoActivity;
import br.com.ralratro.mbframeworkestacionamento.ExibirSiteActivity;
import br.com.ralratro.mbframeworkestacionamento.ExibirSiteNeposActivity;
import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.FotoVitrineZoomActivity;
import br.com.ralratro.mobitsplaza.NoticiaFragment;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.FacebookDialogException;
import com.facebook.FacebookServiceException;

import java.util.regex.Pattern;

import util.EventBundleBuilder;

public final class MultiWebViewClient extends WebViewClient
{

    /**
     * Kinds used below run from 0 to 11. Any other value reaches only the default branches, which
     * defer to WebViewClient.
     */
    public int kind;
    /**
     * Cast per kind: 0 QuestionarioWebViewActivity, 1 RegulamentoActivity, 2 TermoDeUsoActivity, 3
     * ExibirSiteActivity, 4 ExibirSiteNeposActivity, 5 MBLExibirNotaActivity, 7 and 10 the
     * mobitsplaza ExibirSiteActivity and TermoDeUsoActivity, 8 FotoVitrineZoomActivity, 9
     * NoticiaFragment and 11 TermoDeUsoRalratroPlazaActivity. Kind 6 never casts it, so any object
     * works there.
     */
    public final Object target;


    /**
     * Nothing checks that target matches kind. Because kind stays public and writable, reassigning
     * it switches every callback's branch from the next call on.
     */
    public MultiWebViewClient(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shorthand for the questionnaire branches, kind 0.
     */
    public MultiWebViewClient(QuestionarioWebViewActivity questionarioWebViewActivity) {
        this(0, questionarioWebViewActivity);
    }

    /**
     * Kind 0 treats any error passed here as a failed questionnaire. It closes the loading dialog,
     * logs a failure event with the error's description as its message and finishes the screen,
     * with no retry.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError)
    {
        switch (this.kind) {
            case 0:
                QuestionarioWebViewActivity questionarioWebViewActivity = (QuestionarioWebViewActivity) this.target;
                // progressDialog may be null, so the dismiss is guarded; a null dialog just skips
                // ahead to the base callback and logging.
                if (questionarioWebViewActivity.progressDialog != null) {
                    questionarioWebViewActivity.progressDialog.dismiss();
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The bundle carries the category, the questionnaire's name, the not-successful
                // string under sucesso and the message. questionario must already be set, or
                // reading nome throws NullPointerException.
                EventBundleBuilder eventBuilder = EventBundleBuilder.getInstance(questionarioWebViewActivity.getBaseContext());
                eventBuilder.putResource(R.string.ep_ga_categoria_questionario, "categoria");
                eventBuilder.putString("item_nome", questionarioWebViewActivity.questionario.nome);
                eventBuilder.putResource(R.string.ep_ga_sem_sucesso, "sucesso");
                // getDescription returns a CharSequence, hence the toString before it goes into
                // the bundle.
                eventBuilder.putString("mensagem", webResourceError.getDescription().toString());
                // The sucesso field, not the event name, is what marks this event as a failure.
                questionarioWebViewActivity.analytics.logEvent(eventBuilder.bundle, "enviar_item_concluido");
                // finish runs only after logEvent, so the event is handed over before the screen
                // closes.
                questionarioWebViewActivity.finish();
                break;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                break;
        }
    }

    /**
     * Same failure path as the request-based onReceivedError for kind 0, but for HTTP error
     * responses, with the status code as the message: a 404 response logs mensagem as the text
     * 404.
     */
    @Override // android.webkit.WebViewClient
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.kind) {
            case 0:
                QuestionarioWebViewActivity questionarioWebViewActivity = (QuestionarioWebViewActivity) this.target;
                if (questionarioWebViewActivity.progressDialog != null) {
                    questionarioWebViewActivity.progressDialog.dismiss();
                }
                // As in the other error callback, the base handler runs before the event is built.
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                EventBundleBuilder eventBuilder = EventBundleBuilder.getInstance(questionarioWebViewActivity.getBaseContext());
                eventBuilder.putResource(R.string.ep_ga_categoria_questionario, "categoria");
                eventBuilder.putString("item_nome", questionarioWebViewActivity.questionario.nome);
                eventBuilder.putResource(R.string.ep_ga_sem_sucesso, "sucesso");
                eventBuilder.putString("mensagem", String.valueOf(webResourceResponse.getStatusCode()));
                questionarioWebViewActivity.analytics.logEvent(eventBuilder.bundle, "enviar_item_concluido");
                questionarioWebViewActivity.finish();
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    /**
     * Returning true keeps the WebView from loading the URL, while false lets it proceed. Kinds
     * not listed here, 3 to 5 among them, fall to the base implementation, which hands the URL
     * string to the string overload below.
     */
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            case 0:
                QuestionarioWebViewActivity questionarioWebViewActivity = (QuestionarioWebViewActivity) this.target;
                if (questionarioWebViewActivity.progressDialog != null) {
                    questionarioWebViewActivity.progressDialog.dismiss();
                }
                // The full URL string must equal finishUrl exactly. Any difference, such as a
                // trailing slash or an added query string, means no match, and the page loads
                // normally.
                String uri = webResourceRequest.getUrl().toString();
                if (!uri.equals(questionarioWebViewActivity.finishUrl)) {
                    return false;
                }
                // Reaching finishUrl ends the questionnaire without loading that page; the dialog
                // was already dismissed above in either case.
                questionarioWebViewActivity.finish();
                return true;
            case 1:
                // Kinds 1, 2, 6, 7, 10 and 11 load the URL into this same view and return false,
                // so links stay inside this WebView.
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 2:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 6:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 7:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            // default is placed among the cases but still matches only values without their own
            // label; 9, 10 and 11 below are reached through their own labels.
            case 8:
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            // Kind 9 hands the URL to NoticiaFragment.abrirUrlNavegador and returns true, so the
            // WebView itself does not navigate.
            case 9:
                ((NoticiaFragment) this.target).abrirUrlNavegador(webResourceRequest.getUrl().toString());
                return true;
            case 10:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 11:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
        }
    }

    /**
     * In the older error callback every kind, listed or not, just runs the base implementation. A
     * kind that needs its own handling here needs a new branch, and kind 0's failure handling
     * exists only in the request-based overload.
     */
    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.kind) {
            case 3:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 4:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 5:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 6:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 7:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 8:
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 9:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 10:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            case 11:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    /**
     * Older string overload. Besides direct platform calls, it is reached through the request
     * overload's base implementation. That is how kinds 3 to 5, left to the default there, get
     * their branches here.
     */
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Only kind 4 uses handled.
        boolean handled;
        switch (this.kind) {
            // Kinds 3 and 5 load every URL in place and let the WebView proceed.
            case 3:
                webView.loadUrl(url);
                return false;
            case 4:
                // Reaching this address ends the screen with RESULT_OK instead of loading it.
                // Returning true keeps the WebView from navigating.
                if (url.startsWith("https://www.vendor.example/")) {
                    ExibirSiteNeposActivity exibirSiteNeposActivity = (ExibirSiteNeposActivity) this.target;
                    // An empty Intent goes back, so the caller gets RESULT_OK with no extras.
                    exibirSiteNeposActivity.setResult(android.app.Activity.RESULT_OK, new Intent());
                    exibirSiteNeposActivity.finish();
                    handled = true;
                } else {
                    // Any other URL, including one on the same host over plain http, is loaded in
                    // this WebView.
                    webView.loadUrl(url);
                    handled = false;
                }
                return handled;
            case 5:
                webView.loadUrl(url);
                return false;
            // Kinds 8 and 9 share the base decision with any unlisted kind.
            case 8:
            case 9:
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Kinds 6, 8 and 9 and unlisted values only run the base callback. The other kinds reset the
     * target's progressBar, and kind 4 also restarts its two RedirectTimer instances.
     */
    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                super.onPageStarted(webView, url, bitmap);
                QuestionarioWebViewActivity questionarioWebViewActivity = (QuestionarioWebViewActivity) this.target;
                // The bar restarts from zero on every page start.
                questionarioWebViewActivity.progressBar.setVisibility(View.VISIBLE);
                questionarioWebViewActivity.progressBar.setProgress(0);
                return;
            case 1:
                super.onPageStarted(webView, url, bitmap);
                RegulamentoActivity regulamentoActivity = (RegulamentoActivity) this.target;
                regulamentoActivity.progressBar.setVisibility(View.VISIBLE);
                regulamentoActivity.progressBar.setProgress(0);
                return;
            case 2:
                super.onPageStarted(webView, url, bitmap);
                TermoDeUsoActivity termoDeUsoActivity = (TermoDeUsoActivity) this.target;
                termoDeUsoActivity.progressBar.setVisibility(View.VISIBLE);
                termoDeUsoActivity.progressBar.setProgress(0);
                return;
            case 3:
                super.onPageStarted(webView, url, bitmap);
                ExibirSiteActivity exibirSiteActivity = (ExibirSiteActivity) this.target;
                exibirSiteActivity.progressBar.setVisibility(View.VISIBLE);
                exibirSiteActivity.progressBar.setProgress(0);
                return;
            case 4:
                super.onPageStarted(webView, url, bitmap);
                ExibirSiteNeposActivity exibirSiteNeposActivity = (ExibirSiteNeposActivity) this.target;
                exibirSiteNeposActivity.progressBar.setVisibility(View.VISIBLE);
                exibirSiteNeposActivity.progressBar.setProgress(0);
                int counter = ExibirSiteNeposActivity.counter;
                // Both timers restart on every page start. The first start creates each timer, and
                // later starts cancel the existing one before calling start, so a timer is never
                // started again without a cancel in between. secondaryTimer is built with 1 and
                // primaryTimer with 0.
                if (exibirSiteNeposActivity.secondaryTimer == null) {
                    exibirSiteNeposActivity.secondaryTimer = new RedirectTimer(exibirSiteNeposActivity, 1);
                } else {
                    exibirSiteNeposActivity.secondaryTimer.cancel();
                }
                exibirSiteNeposActivity.secondaryTimer.start();
                // primaryTimer follows the same create-or-cancel pattern, after secondaryTimer.
                if (exibirSiteNeposActivity.primaryTimer == null) {
                    exibirSiteNeposActivity.primaryTimer = new RedirectTimer(exibirSiteNeposActivity, 0);
                } else {
                    exibirSiteNeposActivity.primaryTimer.cancel();
                }
                exibirSiteNeposActivity.primaryTimer.start();
                return;
            case 5:
                super.onPageStarted(webView, url, bitmap);
                MBLExibirNotaActivity mblExibirNotaActivity = (MBLExibirNotaActivity) this.target;
                mblExibirNotaActivity.progressBar.setVisibility(View.VISIBLE);
                mblExibirNotaActivity.progressBar.setProgress(0);
                return;
            case 6:
            case 8:
            default:
                super.onPageStarted(webView, url, bitmap);
                return;
            case 7:
                super.onPageStarted(webView, url, bitmap);
                // Kind 7 casts to the mobitsplaza ExibirSiteActivity, not the
                // mbframeworkestacionamento one used for kind 3.
                br.com.ralratro.mobitsplaza.ExibirSiteActivity mobitsplazaSiteActivity = (br.com.ralratro.mobitsplaza.ExibirSiteActivity) this.target;
                mobitsplazaSiteActivity.progressBar.setVisibility(View.VISIBLE);
                mobitsplazaSiteActivity.progressBar.setProgress(0);
                return;
            case 10:
                super.onPageStarted(webView, url, bitmap);
                br.com.ralratro.mobitsplaza.TermoDeUsoActivity mobitsplazaTermoActivity = (br.com.ralratro.mobitsplaza.TermoDeUsoActivity) this.target;
                mobitsplazaTermoActivity.progressBar.setVisibility(View.VISIBLE);
                mobitsplazaTermoActivity.progressBar.setProgress(0);
                return;
            case 11:
                super.onPageStarted(webView, url, bitmap);
                TermoDeUsoRalratroPlazaActivity termoDeUsoRalratroPlazaActivity = (TermoDeUsoRalratroPlazaActivity) this.target;
                termoDeUsoRalratroPlazaActivity.progressBar.setVisibility(View.VISIBLE);
                termoDeUsoRalratroPlazaActivity.progressBar.setProgress(0);
                return;
        }
    }

    /**
     * Most branches complete and hide the progress bar and then update what that screen shows
     * after a load. Kinds 6 and 9 and unlisted values only call the base callback.
     */
    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        switch (this.kind) {
            // Unlike the other kinds, kind 0 calls the base callback last, after closing the
            // dialog and the bar.
            case 0:
                QuestionarioWebViewActivity questionarioWebViewActivity = (QuestionarioWebViewActivity) this.target;
                if (questionarioWebViewActivity.progressDialog != null) {
                    questionarioWebViewActivity.progressDialog.dismiss();
                }
                // Progress is filled to 100 and the bar is hidden.
                questionarioWebViewActivity.progressBar.setProgress(100);
                questionarioWebViewActivity.progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
                return;
            case 1:
                super.onPageFinished(webView, url);
                RegulamentoActivity regulamentoActivity = (RegulamentoActivity) this.target;
                regulamentoActivity.progressBar.setProgress(100);
                regulamentoActivity.progressBar.setVisibility(View.GONE);
                // aceitarButton is enabled after each finished page, and nothing in this class
                // disables it again.
                regulamentoActivity.findViewById(R.id.aceitarButton).setEnabled(true);
                return;
            case 2:
                super.onPageFinished(webView, url);
                TermoDeUsoActivity termoDeUsoActivity = (TermoDeUsoActivity) this.target;
                termoDeUsoActivity.progressBar.setProgress(100);
                termoDeUsoActivity.progressBar.setVisibility(View.GONE);
                // The button is enabled only while visible; a hidden one is
                // left as it was.
                if (termoDeUsoActivity.acceptButton.getVisibility() == View.VISIBLE) {
                    termoDeUsoActivity.acceptButton.setEnabled(true);
                    return;
                }
                return;
            case 3:
                super.onPageFinished(webView, url);
                ExibirSiteActivity exibirSiteActivity = (ExibirSiteActivity) this.target;
                exibirSiteActivity.progressBar.setProgress(100);
                exibirSiteActivity.progressBar.setVisibility(View.GONE);
                // Each history button is enabled at full alpha 255 when the WebView can move that
                // way; otherwise it is disabled at alpha 125. After the first page, with no
                // history yet, both end disabled at 125.
                if (exibirSiteActivity.webView.canGoBack()) {
                    exibirSiteActivity.backButton.setEnabled(true);
                    exibirSiteActivity.backButton.getBackground().setAlpha(255);
                } else {
                    exibirSiteActivity.backButton.setEnabled(false);
                    exibirSiteActivity.backButton.getBackground().setAlpha(125);
                }
                if (exibirSiteActivity.webView.canGoForward()) {
                    exibirSiteActivity.forwardButton.setEnabled(true);
                    exibirSiteActivity.forwardButton.getBackground().setAlpha(255);
                    return;
                }
                exibirSiteActivity.forwardButton.setEnabled(false);
                exibirSiteActivity.forwardButton.getBackground().setAlpha(125);
                return;
            case 4:
                super.onPageFinished(webView, url);
                // The cast object is held as an ExibirSiteActivity, which compiles only if
                // ExibirSiteNeposActivity extends it. The branch then repeats kind 3's button
                // logic on those fields.
                ExibirSiteActivity exibirSiteNeposActivity = (ExibirSiteNeposActivity) this.target;
                exibirSiteNeposActivity.progressBar.setProgress(100);
                exibirSiteNeposActivity.progressBar.setVisibility(View.GONE);
                if (exibirSiteNeposActivity.webView.canGoBack()) {
                    exibirSiteNeposActivity.backButton.setEnabled(true);
                    exibirSiteNeposActivity.backButton.getBackground().setAlpha(255);
                } else {
                    exibirSiteNeposActivity.backButton.setEnabled(false);
                    exibirSiteNeposActivity.backButton.getBackground().setAlpha(125);
                }
                if (exibirSiteNeposActivity.webView.canGoForward()) {
                    exibirSiteNeposActivity.forwardButton.setEnabled(true);
                    exibirSiteNeposActivity.forwardButton.getBackground().setAlpha(255);
                    return;
                }
                exibirSiteNeposActivity.forwardButton.setEnabled(false);
                exibirSiteNeposActivity.forwardButton.getBackground().setAlpha(125);
                return;
            case 5:
                super.onPageFinished(webView, url);
                MBLExibirNotaActivity mblExibirNotaActivity = (MBLExibirNotaActivity) this.target;
                mblExibirNotaActivity.progressBar.setProgress(100);
                mblExibirNotaActivity.progressBar.setVisibility(View.GONE);
                // The note's script runs after every finished page, later navigations included,
                // but only when it is neither null nor empty. The null callback means its result
                // is dropped.
                if (mblExibirNotaActivity.notaHolder.getNota().script != null && !mblExibirNotaActivity.notaHolder.getNota().script.isEmpty()) {
                    String script = mblExibirNotaActivity.notaHolder.getNota().script;
                    mblExibirNotaActivity.webView.evaluateJavascript(script, null);
                }
                return;
            case 6:
            default:
                super.onPageFinished(webView, url);
                return;
            case 7:
                super.onPageFinished(webView, url);
                br.com.ralratro.mobitsplaza.ExibirSiteActivity mobitsplazaSiteActivity = (br.com.ralratro.mobitsplaza.ExibirSiteActivity) this.target;
                mobitsplazaSiteActivity.progressBar.setProgress(100);
                mobitsplazaSiteActivity.progressBar.setVisibility(View.GONE);
                if (mobitsplazaSiteActivity.webView.canGoBack()) {
                    mobitsplazaSiteActivity.backButton.setEnabled(true);
                    mobitsplazaSiteActivity.backButton.getBackground().setAlpha(255);
                } else {
                    // Disabled buttons go through the activity's dimButton instead of the inline
                    // setEnabled and alpha calls used for kinds 3 and 4.
                    mobitsplazaSiteActivity.dimButton(mobitsplazaSiteActivity.backButton);
                }
                if (mobitsplazaSiteActivity.webView.canGoForward()) {
                    mobitsplazaSiteActivity.forwardButton.setEnabled(true);
                    mobitsplazaSiteActivity.forwardButton.getBackground().setAlpha(255);
                    return;
                }
                mobitsplazaSiteActivity.dimButton(mobitsplazaSiteActivity.forwardButton);
                return;
            // Kind 8 hides the foto_vitrine_zoom_progress view, looked up by id on each finish,
            // before the base callback. Its page-start branch touches nothing, so this class never
            // shows that view again.
            case 8:
                ((FotoVitrineZoomActivity) this.target).findViewById(R.id.foto_vitrine_zoom_progress).setVisibility(View.GONE);
                super.onPageFinished(webView, url);
                return;
            case 9:
                super.onPageFinished(webView, url);
                return;
            case 10:
                super.onPageFinished(webView, url);
                br.com.ralratro.mobitsplaza.TermoDeUsoActivity mobitsplazaTermoActivity = (br.com.ralratro.mobitsplaza.TermoDeUsoActivity) this.target;
                mobitsplazaTermoActivity.progressBar.setProgress(100);
                mobitsplazaTermoActivity.progressBar.setVisibility(View.GONE);
                return;
            case 11:
                super.onPageFinished(webView, url);
                TermoDeUsoRalratroPlazaActivity termoDeUsoRalratroPlazaActivity = (TermoDeUsoRalratroPlazaActivity) this.target;
                termoDeUsoRalratroPlazaActivity.progressBar.setProgress(100);
                termoDeUsoRalratroPlazaActivity.progressBar.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Every kind takes the base behaviour, which cancels the load. A page with a certificate
     * problem therefore does not display under any kind.
     */
    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.kind) {
            case 0:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 1:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 2:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 3:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 4:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 5:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 6:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 7:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 8:
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 9:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 10:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 11:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }
}
