/*
 * Supplies only the partners' empty-list text to ListaConteudoActivity.
 */
package br.com.ralratro.mobitsplaza;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;

/**
 * The partners linked to the account. The app has no request for this list, so it shows the
 * empty-list view; a confirmed unlink ends the session (ContextUtils.processarConfirmacao).
 */
public class ParceirosActivity extends ListaConteudoActivity<Object> implements ConexaoListener {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_parceiros;
    }

    /**
     * Both ConexaoListener callbacks are empty, so a reply that reaches this activity changes
     * nothing on screen.
     */
    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
    }
}
