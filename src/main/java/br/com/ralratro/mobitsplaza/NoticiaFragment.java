/*
 * Builds a WebView in code instead of inflating a layout and fills it from the "noticia" argument,
 * which must be present, or requireArguments or the field reads throw.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.zenvanex.MultiWebViewClient;

import model.Noticia;

/**
 * A news item (argument "noticia"): its HTML text in a web view whose links open in the browser.
 */
public class NoticiaFragment extends RalratroPlazaFragment {

    public Noticia noticia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        noticia = requireArguments().getParcelable("noticia");
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new MultiWebViewClient(9, this));
        // The base URL lets relative links and images in the text resolve against the server. The
        // title is put in front as an h2 heading.
        webView.loadDataWithBaseURL(RalratroPlazaApplication.getBaseUrl(),
                "<h2>" + noticia.titulo + "</h2>" + noticia.texto, "text/html", "UTF-8", null);
        return webView;
    }
}
