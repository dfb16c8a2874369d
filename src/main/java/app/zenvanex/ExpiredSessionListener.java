/*
 * Closes the session-expired alert and, for an activity target, finishes it with result 401. kind
 * is not read.
 */
package app.zenvanex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK of the session-expired alert (the caller has already ended the session). A screen
 * target closes with result 401, so that the screen below learns it too; any other target (a
 * presenter) only closes the dialog.
 */
public final class ExpiredSessionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ExpiredSessionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only an Activity gets the result; any other target type is left as it was.
        if (target instanceof Activity) {
            ((Activity) target).setResult(401);
            ((Activity) target).finish();
        }
    }
}
