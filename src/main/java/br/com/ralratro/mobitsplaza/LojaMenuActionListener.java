/*
 * Dispatches the store fragment's menu buttons by the id chosen at construction. Ids 0 and 1 log
 * an analytics event and then open the store site in a browser or start an email to the store; ids
 * 2 to 5 call irParaCupons, toggleFavorito, irParaPlanta and irParaVitrine; any other id runs
 * clickBtPromo.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class LojaMenuActionListener implements View.OnClickListener {

    /**
     * 0 to 5 pick specific actions; any other value falls to clickBtPromo.
     */
    public final int actionId;

    public final LojaFragment fragment;

    public LojaMenuActionListener(LojaFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Bundle extras = new Bundle();
                extras.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_loja)));
                extras.putString("item_nome", this.fragment.truncarFirebase(this.fragment.loja.nome));
                // mini_browser is always logged as the ga_sucesso_nao string here, and url holds
                // the store site, which is also the address opened next.
                extras.putString("mini_browser", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_sucesso_nao)));
                extras.putString("url", this.fragment.truncarFirebase(this.fragment.loja.site));
                this.fragment.getmFirebaseAnalytics().logEvent(extras, "abrir_navegador");
                this.fragment.abrirUrlNavegador(this.fragment.loja.site);
                return;
            case 1:
                Bundle emailExtras = new Bundle();
                emailExtras.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_loja)));
                emailExtras.putString("item_nome", this.fragment.truncarFirebase(this.fragment.loja.nome));
                emailExtras.putString("aplicativo", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_email)));
                this.fragment.getmFirebaseAnalytics().logEvent(emailExtras, "abrir_aplicativo");
                // Only the recipient comes from the store; the two other arguments are passed as
                // empty strings.
                this.fragment.enviarEmail(this.fragment.loja.email, "", "");
                return;
            case 2:
                this.fragment.irParaCupons();
                return;
            case 3:
                this.fragment.toggleFavorito();
                return;
            case 4:
                this.fragment.irParaPlanta();
                return;
            case 5:
                this.fragment.irParaVitrine();
                return;
            default:
                this.fragment.clickBtPromo();
                return;
        }
    }
}
