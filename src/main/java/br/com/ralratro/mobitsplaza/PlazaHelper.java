/*
 * Logs the acesso_promocoes analytics event and tags it under "tela" with the activity's simple
 * class name, such as PromocaoActivity with no package.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records that the receipts-promotion module was entered from the mall app.
 */
public final class PlazaHelper {

    private PlazaHelper() {
    }

    public static void logAccess(Activity activity) {
        Bundle params = new Bundle();
        params.putString("tela", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(params, "acesso_promocoes");
    }
}
