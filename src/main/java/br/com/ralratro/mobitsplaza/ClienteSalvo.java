/*
 * Shared end of a successful sign-in or sign-up. It stores the client, logs a login_concluido
 * event whose meio is the given string resource, then returns RESULT_OK and closes the activity.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.ClienteFidelidade;

/**
 * Ends a sign-in or sign-up: the client is stored as the session, the success is logged and the
 * screen returns OK.
 */
final class ClienteSalvo {

    private ClienteSalvo() {
    }

    /**
     * meio is a string resource id, such as ga_facebook or ga_email, resolved to its text for the
     * event.
     */
    static void concluir(RalratroBaseActivity activity, ClienteFidelidade cliente, int meio) {
        cliente.salvar(activity);
        Bundle bundle = new Bundle();
        bundle.putString("categoria", activity.truncateText(activity.getString(R.string.ga_conta_shopping)));
        bundle.putString("sucesso", activity.truncateText(activity.getString(R.string.ga_sucesso_sim)));
        bundle.putString("meio", activity.truncateText(activity.getString(meio)));
        activity.firebaseAnalytics.logEvent(bundle, "login_concluido");
        // The result is set before finish so that the calling screen receives OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
