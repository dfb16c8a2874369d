package br.com.ralratro.mbleitornf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zenvanex.MultiWebViewClient;
import app.zenvanex.WebProgressClient;

import br.com.ralratro.mbframeworkestacionamento.TelaSimples;

/**
 * Stand-in for the receipt reader module (the maker's outside code, not served to this build): it
 * opens a note (extra "nota": its address, or its access key, looked up on the backend's consult
 * page) and reads it with its script after every page.
 */
public class MBLExibirNotaActivity extends TelaSimples {

    /**
     * The note being read, and the script that reads its page.
     */
    public static final class Nota {
        public final String endereco;
        public final String script;

        Nota(String endereco, String script) {
            this.endereco = endereco;
            this.script = script;
        }
    }

    /**
     * Holds the note of the screen.
     */
    public final class NotaHolder {
        private Nota nota;

        public Nota getNota() {
            return nota;
        }
    }

    public ProgressBar progressBar;
    public WebView webView;
    public final NotaHolder notaHolder = new NotaHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String codigo = getIntent().getStringExtra("nota");
        String endereco = codigo != null && codigo.startsWith("http") ? codigo
                : getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.base_url) + "/nfce/consulta?chave=" + codigo;
        notaHolder.nota = new Nota(endereco, "document.title");
        TextView titulo = texto(codigo);
        titulo.setTextIsSelectable(true);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        coluna.addView(progressBar);
        webView = new WebView(this);
        coluna.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(5, this));
        webView.setWebChromeClient(new WebProgressClient(this, 4));
        webView.loadUrl(endereco);
    }
}
