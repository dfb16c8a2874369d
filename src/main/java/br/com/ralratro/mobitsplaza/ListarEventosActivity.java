/*
 * Events on the list template. All events load from one JSON request, and each row shows the name
 * over the date text. A tap opens the registry-resolved event screen with the "evento" extra.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Evento;

/**
 * The mall's events; a tap opens the event's screen.
 */
public class ListarEventosActivity extends ListaConteudoActivity<Evento> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_eventos;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Evento>(this, "/api/v1/eventos.json", "evento", Evento::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(7, this);
    }

    @Override
    protected String titulo(Evento evento) {
        return evento.nome;
    }

    @Override
    protected String detalhe(Evento evento) {
        // The date text is shown as stored in the Evento, with no formatting here.
        return evento.data;
    }

    @Override
    protected void abrir(Evento evento) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(EventoActivity.class).getClass());
        intent.putExtra("evento", evento);
        startActivity(intent);
    }
}
