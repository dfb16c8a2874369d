/*
 * Opens a contact channel for the store shown in the fragment: id 0 calls the stored number and
 * any other id opens WhatsApp with it. Both paths first log an abrir_aplicativo event whose bundle
 * holds the category, the store name and the app label, so only the app label tells the two apart
 * in analytics.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class LojaContactActionListener implements View.OnClickListener {

    public final int actionId;

    public final LojaFragment fragment;

    /**
     * Contact passed unchanged to the chosen action; the analytics bundle never includes it.
     */
    public final String contact;

    public LojaContactActionListener(LojaFragment fragment, String contact, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Bundle extras = new Bundle();
                extras.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_loja)));
                // Reads fragment.loja at click time, so loja must be set by then or this line
                // throws.
                extras.putString("item_nome", this.fragment.truncarFirebase(this.fragment.loja.nome));
                extras.putString("aplicativo", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_telefone)));
                this.fragment.getmFirebaseAnalytics().logEvent(extras, "abrir_aplicativo");
                this.fragment.ligarParaNumero(this.contact);
                return;
            default:
                Bundle whatsappExtras = new Bundle();
                whatsappExtras.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_loja)));
                whatsappExtras.putString("item_nome", this.fragment.truncarFirebase(this.fragment.loja.nome));
                whatsappExtras.putString("aplicativo", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_whatsapp)));
                this.fragment.getmFirebaseAnalytics().logEvent(whatsappExtras, "abrir_aplicativo");
                this.fragment.abrirWhatsApp(this.contact);
                return;
        }
    }
}
