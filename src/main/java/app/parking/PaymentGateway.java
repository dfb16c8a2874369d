/*
 * Chooses and holds the parking payment implementation. getInstance reads PAGAMENTO_DISPONIVEL
 * from the manifest meta-data and, while no instance exists, builds the matching subclass, falling
 * back to DisabledParkingHandler. Each start method goes through checkInternetAndPay, which shows
 * a progress dialog and runs a SplashStartupTask with a ClientRefreshListener holding the gateway,
 * activity, dialog, statement flag and coupon. When offline it shows a warning dialog instead.
 * Subclasses override the empty hooks.
 */
package app.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Coupon;

import androidx.appcompat.app.AlertDialog;

import api.request.SplashStartupTask;

import util.ContextUtils;

public abstract class PaymentGateway {
    /**
     * One instance per process. It keeps the activity given on its first creation, and later calls
     * with other activities get the same object.
     */
    public static PaymentGateway instance;
    public final RalratroBaseActivity activity;

    public PaymentGateway(RalratroBaseActivity activity) {
        this.activity = activity;
    }

    public static PaymentGateway getInstance(RalratroBaseActivity activity) {
        // The sem_pagamento value is the default when the meta-data lookup fails or has no such
        // key.
        int pagamentoDisponivel = activity.getResources().getInteger(R.integer.sem_pagamento);

        // The payment provider comes from the manifest meta-data
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // is caught and the default kept.
            pagamentoDisponivel = appInfo.metaData.getInt("PAGAMENTO_DISPONIVEL", activity.getResources().getInteger(R.integer.sem_pagamento));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once an instance exists, the value read above no longer matters.
        if (instance == null) {
            if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_wps)) {
                instance = new ParkingFrameworkHandler(activity);
            } else if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_nepos_pagpark)) {
                instance = new NeposParkingFlow(activity);
            } else if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_linkc)) {
                instance = new LinkcParkingFlow(activity);
            } else {
                instance = new DisabledParkingHandler(activity);
            }
        }
        return instance;
    }

    /**
     * Opens the statement of paid tickets. The silent and coupon variants open the payment.
     */
    public void startPaymentFlow(RalratroBaseActivity activity) {
        this.checkInternetAndPay(activity, true, null);
    }


    public void startPaymentFlowSilently(RalratroBaseActivity activity) {
        this.checkInternetAndPay(activity, false, null);
    }

    public void startCouponPayment(CupomActivity activity, Coupon coupon) {
        this.checkInternetAndPay(activity, false, coupon);
    }

    public abstract boolean isAvailable();

    public void onPaymentFragmentReady(Activity activity, Coupon coupon, FragmentManager fragmentManager) {

    }

    public void onPaymentPrepared(RalratroBaseActivity activity, boolean showStatement, Coupon coupon) {

    }

    public boolean needsConfirmation() {
        return false;
    }

    /**
     * showStatement is true only from startPaymentFlow, and a coupon comes only from
     * startCouponPayment.
     */
    public final void checkInternetAndPay(RalratroBaseActivity activity, boolean showStatement, Coupon coupon) {
        if (RalratroPlazaApplication.isOnline()) {
            ProgressDialog progress = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
            // The user cannot close the progress dialog; it is handed to the ClientRefreshListener
            // below.
            progress.setCancelable(false);
            ClientRefreshListener refreshListener = new ClientRefreshListener(this, activity, progress, showStatement, coupon);
            SplashStartupTask startupTask = new SplashStartupTask(refreshListener, ContextUtils.getToken(activity));
            startupTask.executar();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.aviso);
            builder.setMessage(R.string.erro_sem_internet);
            // Action 0 finishes an EstacionamentoActivity or else only dismisses this dialog.
            builder.setPositiveButton(android.R.string.ok, new ActivityDialogListener(activity, 0));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
