package helpers;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

/**
 * The screens the parking framework shows, logged as the app's screen views.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logScreen(RalratroBaseActivity activity, String tela) {
        analytics.Analytics.registrarTela(activity, tela);
    }
}
