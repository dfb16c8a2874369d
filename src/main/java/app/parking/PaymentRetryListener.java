package app.parking;

import android.app.Activity;
import android.content.DialogInterface;

import app.navigation.AreaSelectionListener;

import callbacks.ConnectionCallback;

import handlers.ConnectionHandler;

import api.request.ConexaoListener;

/**
 * Logs out through the payment flow that owns the failed connection. delay selects the owner's
 * type, not a time.
 */
public final class PaymentRetryListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ConexaoListener owner;
    public final int delay;

    public PaymentRetryListener(ConexaoListener owner, Activity activity, int delay) {
        this.delay = delay;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int dialogDelayCode = this.delay;
        Activity activity = this.activity;
        ConexaoListener owner = this.owner;
        switch (dialogDelayCode) {
            case 0:
                // Each case casts owner to a fixed class. A code that doesn't match the owner's
                // real type throws ClassCastException.
                LinkcParkingFlow linkcFlow = (LinkcParkingFlow) ((ConnectionHandler) owner).target;
                linkcFlow.activity.logout(activity);
                break;
            case 1:
                NeposParkingFlow neposFlow = (NeposParkingFlow) ((ConnectionCallback) owner).target;
                neposFlow.activity.logout(activity);
                break;
            case 2:
                ParkingFrameworkHandler frameworkHandler = (ParkingFrameworkHandler) ((AreaSelectionListener) owner).owner;
                frameworkHandler.activity.logout(activity);
                break;
            default:
                // Like case 2, this reaches a ParkingFrameworkHandler, but through a
                // ConnectionHandler owner.
                ParkingFrameworkHandler paymentHandler = (ParkingFrameworkHandler) ((ConnectionHandler) owner).target;
                paymentHandler.activity.logout(activity);
                break;
        }
    }
}
