/*
 * Dialog click handler for a failed connection. The stored owner is cast to the listener type
 * ownerKind names, and its field leads to the payment flow whose activity performs the logout. The
 * activity given to this listener is passed as the argument.
 */
package app.parking;

import android.app.Activity;
import android.content.DialogInterface;

import app.navigation.AreaSelectionListener;

import callbacks.ConnectionCallback;

import handlers.ConnectionHandler;

import api.request.ConexaoListener;

/**
 * Logs out through the payment flow that owns the failed connection. ownerKind selects the owner's
 * type.
 */
public final class PaymentRetryListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ConexaoListener owner;
    public final int ownerKind;

    public PaymentRetryListener(ConexaoListener owner, Activity activity, int ownerKind) {
        this.ownerKind = ownerKind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (ownerKind) {
            case 0:
                // Kind 0 and the default both expect a ConnectionHandler, whose target is a
                // LinkcParkingFlow for kind 0 and a ParkingFrameworkHandler otherwise. A
                // mismatched kind throws ClassCastException.
                LinkcParkingFlow linkcFlow = (LinkcParkingFlow) ((ConnectionHandler) owner).target;
                // The flow's stored activity performs the logout, with the dialog's activity as
                // the argument; the two may differ.
                linkcFlow.activity.logout(activity);
                break;
            case 1:
                NeposParkingFlow neposFlow = (NeposParkingFlow) ((ConnectionCallback) owner).target;
                neposFlow.activity.logout(activity);
                break;
            case 2:
                // For kind 2 the flow is read from the listener's owner field rather than a target
                // field.
                ParkingFrameworkHandler frameworkHandler = (ParkingFrameworkHandler) ((AreaSelectionListener) owner).owner;
                frameworkHandler.activity.logout(activity);
                break;
            default:
                ParkingFrameworkHandler paymentHandler = (ParkingFrameworkHandler) ((ConnectionHandler) owner).target;
                paymentHandler.activity.logout(activity);
                break;
        }
    }
}
