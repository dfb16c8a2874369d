/*
 * Builds a promotion's detail view from the Parcelable under "promocao" in the arguments, using
 * DetalheFragment's shared layout with the photo URL, name and description. The photo becomes
 * clickable only when there is a photo.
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

import model.Promocao;

/**
 * A promotion (argument "promocao"); a tap on its photo opens it zoomed.
 */
public class PromocaoFragment extends DetalheFragment {

    public Promocao promocao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        promocao = requireArguments().getParcelable("promocao");
        View view = criarDetalhe(inflater, container, promocao.urlFoto, promocao.nome, promocao.descricao);
        // With no photo URL, no listener is set, so tapping the empty image does nothing.
        if (!TextUtils.isEmpty(promocao.urlFoto)) {
            view.findViewById(R.id.detalhe_imagem).setOnClickListener(new ClickHandler(15, this));
        }
        return view;
    }
}
