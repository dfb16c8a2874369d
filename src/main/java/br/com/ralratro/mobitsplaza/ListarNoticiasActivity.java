/*
 * Fills the shared content list with news fetched under the "noticia" key. Each row shows the
 * title above the plain text of the body, and a tap opens NoticiaActivity with the whole item.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Noticia;

/**
 * The mall's news, each with the start of its text; a tap opens the news item.
 */
public class ListarNoticiasActivity extends ListaConteudoActivity<Noticia> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_noticias;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Noticia>(this, "/api/v1/noticias.json", "noticia", Noticia::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(14, this);
    }

    @Override
    protected String titulo(Noticia noticia) {
        return noticia.titulo;
    }

    /**
     * Strips the HTML: fromHtml in legacy mode ends paragraphs with blank lines, so
     * "<p>Abertura</p>" yields "Abertura" plus newlines, which trim removes.
     */
    @Override
    protected String detalhe(Noticia noticia) {
        return Html.fromHtml(noticia.texto, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    @Override
    protected void abrir(Noticia noticia) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(NoticiaActivity.class).getClass());
        intent.putExtra("noticia", noticia);
        startActivity(intent);
    }
}
