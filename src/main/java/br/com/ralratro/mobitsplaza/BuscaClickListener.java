/*
 * Logs one analytics event when the store search is opened, tagging it with the store category and
 * the current area.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Opening the store search box logs the "buscar" event for the store area.
 */
public final class BuscaClickListener implements View.OnClickListener {

    public final int tipo;
    public final ListarLojasActivity activity;

    public BuscaClickListener(int tipo, ListarLojasActivity activity) {
        this.tipo = tipo;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Both values pass through truncateText before they are logged.
        bundle.putString("categoria", activity.truncateText(activity.getString(R.string.ga_loja)));
        bundle.putString("area", activity.truncateText(activity.getArea()));
        // The event name is fixed; tipo is not read.
        activity.firebaseAnalytics.logEvent(bundle, "buscar");
    }
}
