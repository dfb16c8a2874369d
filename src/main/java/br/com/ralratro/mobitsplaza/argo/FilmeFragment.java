/*
 * Builds a film's detail view from the Parcelable under "filme" in the fragment's arguments, using
 * DetalheFragment's shared layout, and adds the ticket button only when the film has a URL.
 * onAttach keeps the attaching context in mListener, and onCreateView reads the arguments each
 * time the view is built.
 */
package br.com.ralratro.mobitsplaza.argo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.ralratro.mobitsplaza.DetalheFragment;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.dispatch.ClickHandler;

import model.Filme;

/**
 * A film (argument "filme"); its button is handled by the host screen.
 */
public class FilmeFragment extends DetalheFragment {

    public Filme filme;
    public Object mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment was created without arguments, so callers must
        // always set them.
        filme = requireArguments().getParcelable("filme");
        // The schedule, when present, follows the synopsis after a blank line: sinopse "A" with
        // horarios "14h" gives "A\n\n14h".
        View view = criarDetalhe(inflater, container, filme.imagem, filme.nome,
                TextUtils.isEmpty(filme.horarios) ? filme.sinopse : filme.sinopse + "\n\n" + filme.horarios);
        if (!TextUtils.isEmpty(filme.url)) {
            mostrarBotao(view, R.string.comprar_ingresso, new ClickHandler(14, this));
        }
        return view;
    }
}
