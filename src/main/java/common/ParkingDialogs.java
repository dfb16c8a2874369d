package common;

import android.app.Activity;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

/**
 * helpers.ParkingDialogs under the names the NEPOS flow uses.
 */
public final class ParkingDialogs {

    private ParkingDialogs() {
    }

    public static void showError(RalratroBaseActivity activity) {
        helpers.ParkingDialogs.showPaymentError(activity);
    }

    public static void handleReceiptShown(Activity activity) {
        helpers.ParkingDialogs.onReceiptShown(activity);
    }
}
