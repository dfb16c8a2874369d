/*
 * A WebChromeClient shared by several web-view screens. kind selects which activity class the host
 * is cast to, so that page-load progress drives that screen's progressBar. onReceivedTitle ignores
 * titles for kinds 1 to 7 and passes kind 0 and any other value to the default handler.
 */
package app.zenvanex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import br.com.ralratro.zenvanex.QuestionarioWebViewActivity;
import br.com.ralratro.zenvanex.RegulamentoActivity;
import br.com.ralratro.zenvanex.TermoDeUsoActivity;
import br.com.ralratro.mbframeworkestacionamento.ExibirSiteActivity;
import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class WebProgressClient extends WebChromeClient {

    /**
     * Not final, so kind can change after construction; it is read again on every callback.
     */
    public int kind;

    public final AppCompatActivity activity;


    /**
     * The caller must pass an activity whose class matches kind. Otherwise the first progress
     * update throws ClassCastException.
     */
    public WebProgressClient(AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Shortcut for kind 0, whose cast target is QuestionarioWebViewActivity.
     */
    public WebProgressClient(QuestionarioWebViewActivity activity) {
        this(activity, 0);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Every kind first calls the default handler, then moves that screen's progress bar to the
        // reported value, 0 to 100. Kind 7 and any unlisted value fall to the default and cast to
        // TermoDeUsoRalratroPlazaActivity.
        switch (this.kind) {
            case 0:
                super.onProgressChanged(view, progress);
                ((QuestionarioWebViewActivity)this.activity).progressBar.setProgress(progress);
                break;
            case 1:
                super.onProgressChanged(view, progress);
                ((RegulamentoActivity)this.activity).progressBar.setProgress(progress);
                break;
            case 2:
                super.onProgressChanged(view, progress);
                ((TermoDeUsoActivity)this.activity).progressBar.setProgress(progress);
                break;
            case 3:
                super.onProgressChanged(view, progress);
                ((ExibirSiteActivity)this.activity).progressBar.setProgress(progress);
                break;
            case 4:
                super.onProgressChanged(view, progress);
                ((MBLExibirNotaActivity)this.activity).progressBar.setProgress(progress);
                break;
            // Kinds 5 and 6 use fully qualified names because ExibirSiteActivity and
            // TermoDeUsoActivity already refer to the imported classes of the same simple name
            // from other packages.
            case 5:
                super.onProgressChanged(view, progress);
                ((br.com.ralratro.mobitsplaza.ExibirSiteActivity)this.activity).progressBar.setProgress(progress);
                break;
            case 6:
                super.onProgressChanged(view, progress);
                ((br.com.ralratro.mobitsplaza.TermoDeUsoActivity)this.activity).progressBar.setProgress(progress);
                break;
            default:
                super.onProgressChanged(view, progress);
                ((TermoDeUsoRalratroPlazaActivity)this.activity).progressBar.setProgress(progress);
        }

    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Titles are dropped for kinds 1 to 7. Only kind 0 and values outside the listed ones
        // reach super.onReceivedTitle.
        switch (this.kind) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                super.onReceivedTitle(view, title);
        }
    }
}
