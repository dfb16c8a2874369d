/*
 * Routes taps on the loyalty data fragment's buttons by the id given at construction: 0 logs a
 * reload event and refreshes the customer data, 1 calls irParaMeuCartao, and any other id calls
 * irParaExtrato.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public final class FidelidadeClickListener implements View.OnClickListener {

    public final int actionId;

    public final MeusDadosFidelidadeFragment fragment;

    public FidelidadeClickListener(MeusDadosFidelidadeFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Bundle extras = new Bundle();
                // The category text passes through truncarFirebase before it goes into the bundle;
                // the event is logged before atualizarCliente runs.
                extras.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_fidelidade)));
                this.fragment.getmFirebaseAnalytics().logEvent(extras, "recarregar_dados");
                this.fragment.atualizarCliente();
                return;
            case 1:
                this.fragment.irParaMeuCartao();
                return;
            default:
                this.fragment.irParaExtrato();
                return;
        }
    }
}
