/*
 * Serves the framework's Firebase and Nepos listener interfaces for NeposParkingFlow through
 * dynamic proxies, choosing first by the kind given at construction and then by the invoked
 * method's name. Kind 0 forwards screen views to Analytics and events to the flow activity's
 * Firebase analytics. Any other kind handles Nepos payment outcomes by setting the flow's
 * paymentDone flag and showing error dialogs through ParkingDialogs, and it answers
 * podePagarTicketNepos by running a request and returning its result. Every other call returns
 * null.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics.Analytics;
import helpers.ParkingDialogs;

import util.ContextUtils;

import api.request.SplashStartupTask;

import callbacks.ConnectionCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ParkingListenerHandler implements InvocationHandler {
    /**
     * Shared with the flow: the handler writes its paymentDone and uses its activity for dialogs,
     * analytics and the auth token.
     */
    public final NeposParkingFlow flow;
    /**
     * 0 selects the Firebase branch; every other value, including the 1 used by NeposParkingFlow,
     * takes the Nepos branch.
     */
    public final int kind;

    public ParkingListenerHandler(NeposParkingFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object proxy, Method method, final Object[] args) {
        switch (kind) {
            case 0:
                // A call with null args is ignored, and one with the wrong count is only logged.
                // The screen name is cast to String, so a non-String argument throws
                // ClassCastException.
                if (method.getName().equals("exibiuTela")) {
                    if (args != null) {
                        if (args.length == 1) {
                            Log.e("teste", "exibiuTela " + (String) args[0]);
                            Analytics.registrarTela(flow.activity, (String) args[0]);
                        } else {
                            Log.e("IntegradorEstacionament", "exibiuTela tem " + args.length + ", mas era esperado 1 parametro");
                        }
                    }
                }

                // No else links these two checks, but a method name can match only one of them.
                if (method.getName().equals("realizouEvento")) {
                    if (args != null) {
                        if (args.length == 2) {
                            Log.e("teste", "realizouEvento");
                            Log.e("teste - realizouEvento", (String) args[0] + " - " + (Bundle) args[1]);
                            // The framework sends the name first, while logEvent(...) takes the bundle
                            // first.
                            flow.activity.firebaseAnalytics.logEvent((Bundle) args[1], (String) args[0]);
                        } else {
                            Log.e("IntegradorEstacionament", "realizouEvento tem " + args.length + ", mas era esperado 2 parametros");
                        }
                    }
                }
                break;
            default:
                // Nepos callbacks with null args are ignored. A success sets paymentDone, which
                // the flow reports as needing confirmation, and a payment error clears it after
                // showing the dialog.
                if (method.getName().equals("sucessoAoRealizarPagamentoNepos")) {
                    if (args != null) {
                        flow.paymentDone = true;
                    }
                } else if (method.getName().equals("sucessoAoSolicitarPagamentoNepos")) {
                    if (args != null) {
                    }
                } else if (method.getName().equals("erroAoSolicitarPagamentoNepos")) {
                    if (args != null) {
                        ParkingDialogs.showPaymentError(flow.activity);
                    }
                } else if (method.getName().equals("erroAoRealizarPagamentoNepos")) {
                    if (args != null) {
                        ParkingDialogs.showPaymentError(flow.activity);
                        flow.paymentDone = false;
                    }
                } else if (method.getName().equals("erroAoRealizarConsultaNepos")) {
                    if (args != null) {
                        ParkingDialogs.showPaymentError(flow.activity);
                    }
                } else if (method.getName().equals("cartaoNeposGravadoComBandeira")) {
                    String bandeira = (String) args[0];
                    String pagayToken = (String) args[1];
                } else if (method.getName().equals("sucessoAoExibirComprovante")) {
                    // Expects args[0] to be an Activity, so the receipt handling runs on the
                    // framework's activity rather than on the flow's.
                    Activity activity = (Activity) args[0];
                    ParkingDialogs.onReceiptShown(activity);
                } else if (method.getName().equals("podePagarTicketNepos")) {
                    // The framework's context is cast to Activity, so a non-Activity context
                    // throws ClassCastException here.
                    final Context context = (Context) args[0];
                    final String idTicket = (String) args[1];
                    final Activity activity = (Activity) context;
                    // The one-element array lets the task hand back its answer. Whatever it holds
                    // when executeSync returns goes back to the framework, and that is null if nothing
                    // has been written yet.
                    final String[] isPodePagar = new String[1];
                    ConnectionCallback task = new ConnectionCallback(flow, activity, context, isPodePagar);

                    // The auth token comes from the flow's activity, not from the context the
                    // framework passed.
                    SplashStartupTask paymentTask = new SplashStartupTask(task, ContextUtils.getToken(flow.activity));
                    paymentTask.executeSync(paymentTask.getMode());

                    // The proxy returns this String as the result of podePagarTicketNepos, so the
                    // framework receives it directly as its answer.
                    return isPodePagar[0];
                } else if (method.getName().equals("erroAoGravarCartaoNepos")) {
                    // Shown on the flow's activity; this call's arguments are not read.
                    ParkingDialogs.showPaymentError(flow.activity);
                }
                break;
        }
        return null;
    }
}
