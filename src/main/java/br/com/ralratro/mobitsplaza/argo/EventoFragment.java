/*
 * Builds the event's detail view through the inherited criarDetalhe and adds a link button only
 * when the event has a URL.
 */
package br.com.ralratro.mobitsplaza.argo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.ralratro.mobitsplaza.DetalheFragment;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.dispatch.ClickHandler;

import model.Evento;

/**
 * An event (argument "evento"); its link button opens the event's page.
 */
public class EventoFragment extends DetalheFragment {

    public Evento evento;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        evento = requireArguments().getParcelable("evento");
        // With a date, the body is the date, a blank line, then the description; without one it is
        // the description alone.
        View view = criarDetalhe(inflater, container, evento.imagem, evento.nome,
                TextUtils.isEmpty(evento.data) ? evento.descricao : evento.data + "\n\n" + evento.descricao);
        if (!TextUtils.isEmpty(evento.url)) {
            // ClickHandler receives this fragment and its own code; an empty or null url leaves
            // the button out.
            mostrarBotao(view, R.string.abrir_link, new ClickHandler(13, this));
        }
        return view;
    }
}
