/*
 * Answers the splash screen's permission prompt: id 0 and the default mark the prompt answered and
 * resume initialization, while id 1 asks the system for permissions chosen by Android version.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class SplashPermissionListener implements DialogInterface.OnClickListener {

    /**
     * 0 and any value other than 1 do the same thing.
     */
    public final int actionId;

    public final SplashActivity activity;

    public SplashPermissionListener(SplashActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionId) {
            case 0:
                this.activity.marcarPermissaoRespondida();
                this.activity.continuarInicializacao();
                return;
            case 1:
                // Below Android 13 only location is asked: fine plus coarse from Android 12
                // (request code 1), fine plus background on API 29 (code 2), and fine alone
                // otherwise (code 1).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        this.activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                        return;
                    } else if (Build.VERSION.SDK_INT != 29) {
                        this.activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                        return;
                    } else {
                        this.activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"}, 2);
                        return;
                    }
                } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    this.activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                    return;
                } else {
                    this.activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3);
                    return;
                }
            default:
                this.activity.marcarPermissaoRespondida();
                this.activity.continuarInicializacao();
                return;
        }
    }
}
