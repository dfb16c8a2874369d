/*
 * Fills the shared content list with films: criarRequisicao fetches the films under the "filme"
 * key and builds each one with Filme's JSON constructor. titulo and detalhe give each row its name
 * and session times, and abrir starts the film screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Filme;

/**
 * The films showing at the mall's cinema, with their session times; a tap opens the film.
 */
public class ListarFilmesActivity extends ListaConteudoActivity<Filme> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_filmes;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Filme>(this, "/api/v1/filmes.json", "filme", Filme::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(9, this);
    }

    @Override
    protected String titulo(Filme filme) {
        return filme.nome;
    }

    @Override
    protected String detalhe(Filme filme) {
        return filme.horarios;
    }

    /**
     * The target class is the class of whatever the registry resolves for FilmeActivity, so a
     * registered subclass is what starts. The film travels whole as the "filme" extra.
     */
    @Override
    protected void abrir(Filme filme) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(FilmeActivity.class).getClass());
        intent.putExtra("filme", filme);
        startActivity(intent);
    }
}
