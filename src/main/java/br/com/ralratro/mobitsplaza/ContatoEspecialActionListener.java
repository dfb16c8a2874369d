/*
 * Click handler for one of a store's extra contacts. It logs an abrir_contato_especial event
 * naming the store and the contact, then has the fragment open the contact's url in the browser.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.ContatoEspecial;

/**
 * A store's extra contact button: opens the contact's link outside the app.
 */
public final class ContatoEspecialActionListener implements View.OnClickListener {

    public final LojaFragment fragment;
    public final int tipo;
    public final ContatoEspecial contato;

    public ContatoEspecialActionListener(LojaFragment fragment, int tipo, ContatoEspecial contato) {
        this.fragment = fragment;
        this.tipo = tipo;
        this.contato = contato;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = new Bundle();
        // Every value passes through truncarFirebase before logging, as the other analytics events
        // in the app do.
        extras.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_loja)));
        extras.putString("item_nome", fragment.truncarFirebase(fragment.loja.nome));
        extras.putString("contato", fragment.truncarFirebase(contato.nome));
        fragment.getmFirebaseAnalytics().logEvent(extras, "abrir_contato_especial");
        // The url is taken from the contact as it stands; the fragment opens it.
        fragment.abrirUrlNavegador(contato.url);
    }
}
