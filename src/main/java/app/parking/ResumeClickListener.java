/*
 * Resumes the pending Pix payment from the coupon-conflict alert.
 */
package app.parking;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

import model.Coupon;

/**
 * The OK of "a Pix payment is pending, the coupon cannot be used now": the pending payment opens,
 * without the coupon.
 */
public final class ResumeClickListener implements DialogInterface.OnClickListener {

    public final ParkingFrameworkHandler handler;
    public final RalratroBaseActivity activity;
    public final Coupon coupon;

    public ResumeClickListener(ParkingFrameworkHandler handler, RalratroBaseActivity activity, Coupon coupon) {
        this.handler = handler;
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the payment without the statement and with a null coupon. The coupon field is kept
        // but not passed on.
        handler.onPaymentPrepared(activity, false, null);
    }
}
