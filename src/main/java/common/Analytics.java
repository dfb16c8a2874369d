package common;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

/**
 * helpers.Analytics under the name the NEPOS flow uses.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void trackScreen(RalratroBaseActivity activity, String tela) {
        helpers.Analytics.logScreen(activity, tela);
    }
}
