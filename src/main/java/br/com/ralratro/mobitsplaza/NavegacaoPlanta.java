package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;

/**
 * FloorPlanHelper under the name the store screen uses.
 */
public final class NavegacaoPlanta {

    private NavegacaoPlanta() {
    }

    public static Intent criarIntent(Activity activity) {
        return FloorPlanHelper.createIntent(activity);
    }
}
