/*
 * Base of the home screen. Successful requests need nothing here, and a failed one shows
 * erro_sem_internet only for error codes -1000 and -1002; every other failure shows nothing. The
 * highlight icon methods do nothing unless a subclass overrides them.
 */
package br.com.ralratro.mobitsplaza;

import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;

/**
 * The home screen of the mall. The flavour's screen (registered in RalratroPlazaApplication)
 * loads the highlights; this base tells the user when a request found no connection.
 */
public abstract class DestaquesActivity extends RalratroBaseActivity implements ConexaoListener {

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        if (task.erro.codigo == -1000 || task.erro.codigo == -1002) {
            Snackbar.make(findViewById(android.R.id.content), R.string.erro_sem_internet, Snackbar.LENGTH_LONG).show();
        }
    }

    public void showHighlightIcon() {
    }

    public void hideHighlightIcon() {
    }
}
