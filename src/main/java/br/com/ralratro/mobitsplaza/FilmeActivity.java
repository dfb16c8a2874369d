package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.FilmeFragment;

import model.Filme;

/**
 * A film's screen (extra "filme"). Its button opens the film's ticket page in the in-app browser.
 */
public class FilmeActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(FilmeFragment.class);
    }

    public final void tratarClique() {
        Filme filme = getIntent().getParcelableExtra("filme");
        openWebView(filme.url, filme.nome);
    }
}
