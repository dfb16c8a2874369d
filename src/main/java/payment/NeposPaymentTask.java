package payment;

import android.app.Activity;
import android.content.Context;

import app.parking.NeposParkingFlow;

import callbacks.ConnectionCallback;

/**
 * ConnectionCallback under the name the NEPOS flow uses.
 */
public final class NeposPaymentTask extends ConnectionCallback {

    public NeposPaymentTask(NeposParkingFlow flow, Activity activity, Context context, String[] out) {
        super(flow, activity, context, out);
    }
}
