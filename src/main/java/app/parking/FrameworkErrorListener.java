/*
 * Closes the alert, then, only if finishOnOk is set, the activity. kind is stored but not read.
 */
package app.parking;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK of the "could not open the parking framework" alert: it closes the screen that hosts the
 * framework (finishOnOk), or only the alert.
 */
public final class FrameworkErrorListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final boolean finishOnOk;

    public FrameworkErrorListener(int kind, Activity activity, boolean finishOnOk) {
        this.kind = kind;
        this.activity = activity;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before finish, so it is not left attached to a finishing activity.
        dialog.dismiss();
        if (finishOnOk) {
            activity.finish();
        }
    }
}
