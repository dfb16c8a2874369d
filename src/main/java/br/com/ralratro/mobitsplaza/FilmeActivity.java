/*
 * Detail screen for a film. It gives the DetalheActivity base the "filme" key, the films API path,
 * the Filme JSON constructor and a registry-resolved fragment, and it handles the detail button
 * itself.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.FilmeFragment;

import java.util.function.Function;

import model.Filme;

import org.json.JSONObject;

/**
 * A film's screen (extra "filme"). Its button opens the film's ticket page in the in-app browser.
 */
public class FilmeActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(FilmeFragment.class);
    }

    public final void tratarClique() {
        // The film is read from the intent on each click rather than held in a field. Its url and
        // name become the web view's address and title.
        Filme filme = getIntent().getParcelableExtra("filme");
        openWebView(filme.url, filme.nome);
    }

    @Override
    protected String getChave() {
        return "filme";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/filmes/";
    }

    @Override
    protected Function<JSONObject, Filme> getCriador() {
        return Filme::new;
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new DialogCancelListener(1, this);
    }
}
