/*
 * Sends events through Firebase using the application's shared context, so no activity is needed,
 * but the application must already have started.
 */
package br.com.ralratro.mobitsplaza.argo;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

/**
 * Logs the home screen's analytics events.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(Bundle params, String event) {
        FirebaseAnalytics.getInstance(RalratroPlazaApplication.sharedContext).logEvent(params, event);
    }
}
