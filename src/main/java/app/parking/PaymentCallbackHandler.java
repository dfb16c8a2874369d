/*
 * Handles dynamic-proxy calls by method name, with kind choosing the branch. Kind 0 treats the
 * target as a LinkcParkingFlow and handles payment results, receipt display and a pay-permission
 * query. Kind 1 forwards screen and event reports to analytics. Any other kind treats the target
 * as a Context and, on expirarSessao, clears the session and returns to the DestaquesActivity
 * screen. Only the pay-permission query can return a value; every other call returns null.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

import handlers.ConnectionHandler;

import analytics.Analytics;
import helpers.ParkingDialogs;

import api.request.SplashStartupTask;

import util.ContextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PaymentCallbackHandler implements InvocationHandler {
    public final Object target;
    public final int kind;

    public PaymentCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {

        switch (this.kind) {
            case 0:
                LinkcParkingFlow flow = (LinkcParkingFlow) this.target;

                // A proxy passes null args for a method with no parameters, so these three
                // callbacks are acted on only when they carry arguments.
                if (method.getName().equals("sucessoAoRealizarPagamentoLinkcDoTicket") && args != null) {
                    // The active flag is set on payment success and cleared on payment error; a
                    // query error leaves it as it was.
                    flow.active = true;
                } else {
                    if (method.getName().equals("erroAoRealizarPagamentoLinkcDoTicket") && args != null) {
                        ParkingDialogs.showPaymentError(flow.activity);
                        flow.active = false;
                    } else {
                        if (method.getName().equals("erroAoRealizarConsultaLinkcDoTicket") && args != null) {
                            ParkingDialogs.showPaymentError(flow.activity);
                        } else {
                            if (method.getName().equals("cartaoLinkcGravadoComBandeira")) {
                                // The card digits and brand are received but not used
                                String digitos = (String) args[0];
                                String bandeira = (String) args[1];
                            } else {
                                if (method.getName().equals("sucessoAoExibirComprovanteLinkc")) {
                                    // The receipt callback must pass an Activity first, or the
                                    // cast throws ClassCastException.
                                    ParkingDialogs.onReceiptShown((Activity) args[0]);
                                } else {
                                    if (method.getName().equals("podePagarTicketLinkc")) {
                                        Context context = (Context) args[0];
                                        String accessToken = (String) args[1];
                                        // A one-element array lets the ConnectionHandler write the
                                        // answer back. It is read right after executeSync returns,
                                        // so null is returned unless the handler set it during
                                        // that call.
                                        String[] returnValue = {null};
                                        // The context passed in must be an Activity, or this cast
                                        // throws ClassCastException.
                                        Activity activity = (Activity) context;
                                        SplashStartupTask startup = new SplashStartupTask(new ConnectionHandler(flow, activity, context, returnValue, 6), ContextUtils.getToken(flow.activity));
                                        startup.executeSync(startup.getMode());
                                        return returnValue[0];
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            case 1:
                LinkcParkingFlow eventFlow = (LinkcParkingFlow) this.target;
                // result is just args, so the null checks below skip calls made without
                // parameters.
                Object result = args;

                if (method.getName().equals("exibiuTela") && result != null) {
                    // The argument count is checked before casting; a wrong count is logged rather
                    // than thrown.
                    if (args.length == 1) {
                        Log.e("teste", "exibiuTela " + (String) args[0]);
                        Analytics.registrarTela(eventFlow.activity, (String) args[0]);
                    } else {
                        Log.e("IntegradorEstacionament", "exibiuTela tem " + args.length + ", mas era esperado 1 parametro");
                    }
                }

                if (method.getName().equals("realizouEvento") && result != null) {
                    if (args.length == 2) {
                        Log.e("teste", "realizouEvento");
                        Log.e("teste - realizouEvento", ((String) args[0]) + " - " + ((Bundle) args[1]));
                        eventFlow.activity.firebaseAnalytics.logEvent(((Bundle) args[1]), (String) args[0]);
                    } else {
                        Log.e("IntegradorEstacionament", "realizouEvento tem " + args.length + ", mas era esperado 2 parametros");
                    }
                }

                return null;
            default:
                Context context = (Context) this.target;
                if (method.getName().equals("expirarSessao")) {
                    ContextUtils.limparSessao(context);
                    // The class comes from the object the registry resolves for DestaquesActivity,
                    // so whatever runtime class that object has is what gets launched.
                    Intent intent = new Intent(context, RalratroPlazaApplication.registry.resolve(DestaquesActivity.class).getClass());
                    // Brings an existing instance of that screen to the front and removes the
                    // activities above it, instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return null;
        }
    }
}
