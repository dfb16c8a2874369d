/*
 * Static helpers that show a parking payment error alert and set the result of a payment screen.
 */
package helpers;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * The parking flows' answers to the framework: a payment error alert (skipped when the screen is
 * gone), and a shown receipt, after which the payment screen closes the parking screen with it.
 */
public final class ParkingDialogs {

    private ParkingDialogs() {
    }

    public static void showPaymentError(RalratroBaseActivity activity) {
        // A null or finishing activity has no screen left to attach the alert to, so nothing is
        // shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder alerta = new AlertDialog.Builder(activity);
        alerta.setTitle(R.string.erro);
        alerta.setMessage(R.string.erro_pagamento_estacionamento);
        // A null listener means OK only dismisses the alert.
        alerta.setPositiveButton(android.R.string.ok, null);
        alerta.show();
    }

    public static void onReceiptShown(Activity activity) {
        // Only sets result code 1 for whoever started this activity; it does not finish the
        // activity.
        activity.setResult(1);
    }
}
