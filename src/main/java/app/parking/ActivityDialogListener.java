/*
 * Click handler for dialog buttons that acts on a base activity. Action 1 logs the user out; every
 * other action, 0 included, finishes the activity when it is an EstacionamentoActivity and
 * otherwise only dismisses the dialog.
 */
package app.parking;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final RalratroBaseActivity activity;

    public ActivityDialogListener(RalratroBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 1 logs out; any other value closes the parking screen or just the dialog
        switch (action) {
            // Case 0 and the default branch do the same thing.
            case 0:
                if (activity instanceof EstacionamentoActivity) {
                    activity.finish();
                } else {
                    dialog.dismiss();
                }
                break;
            case 1:
                // The activity logs out with itself as the argument; the dialog is not dismissed
                // here.
                activity.logout(activity);
                break;
            default:
                if (activity instanceof EstacionamentoActivity) {
                    activity.finish();
                } else {
                    dialog.dismiss();
                }
                break;
        }
    }
}
