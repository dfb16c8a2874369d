/*
 * Opens the Nepos payment flavour of the parking framework, either as a statement on the given
 * activity or embedded in a fragment container, and starts a framework host activity when no
 * statement is asked for. Settings come from resources and the customer uuid from the stored
 * customer JSON, as in the Linkc flow. The framework methods take them in a different order,
 * though, and add establishment and aggregator ids. Firebase and Nepos listener calls are served
 * by ParkingListenerHandler, which sets paymentDone on a successful Nepos payment and clears it on
 * a payment error; needsConfirmation reports that flag.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import model.Coupon;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class NeposParkingFlow extends PaymentGateway {
    /**
     * Set in the constructor and refreshed by onPaymentPrepared; onPaymentFragmentReady sends the
     * last stored value.
     */
    public String uuid;
    public final String baseUrl;
    public final String establishmentId;
    public final String aggregatorId;
    public final String shoppingNickname;
    public final String parkmonitId;
    /**
     * Boxed Boolean, which matches the Boolean.class parameter of the framework methods. It is
     * filled from a primitive resource flag, so it is never null.
     */
    public final Boolean showGarageName;
    /**
     * Set to true by ParkingListenerHandler on sucessoAoRealizarPagamentoNepos and back to false
     * on erroAoRealizarPagamentoNepos. onPaymentPrepared also clears it before opening the
     * framework.
     */
    public boolean paymentDone = false;

    public NeposParkingFlow(RalratroBaseActivity activity) {
        super(activity);

        // The Nepos ids and base URL come from resources; unlike the Linkc flow, no API user or
        // password is read.
        establishmentId = activity.getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark);
        aggregatorId = activity.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);
        baseUrl = activity.getString(R.string.base_url_nepos_pagpark);
        parkmonitId = activity.getString(R.string.id_parkmonit);

        // A missing preference entry or text that is not a JSON object throws JSONException and
        // falls back to an empty object. A record without "uuid" then leaves uuid empty rather
        // than null.
        SharedPreferences prefs = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject cliente;

        try {
            String clienteBuffer = prefs.getString("cliente_objeto", "");
            cliente = new JSONObject(clienteBuffer);
        } catch (JSONException e) {
            cliente = new JSONObject();
        }
        try {
            uuid = cliente.getString("uuid");
        } catch (JSONException e) {
            uuid = "";
        }

        shoppingNickname = activity.getString(R.string.apelido_shopping);
        showGarageName = activity.getResources().getBoolean(R.bool.exibir_nome_garagem_consulta_framework);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean needsConfirmation() {
        return paymentDone;
    }

    /**
     * Refreshes the uuid and clears paymentDone, so an outcome from an earlier attempt cannot
     * request confirmation. It then opens the Nepos statement or starts the framework host
     * activity.
     */
    @Override
    public final void onPaymentPrepared(RalratroBaseActivity activity, boolean showStatement, Coupon coupon) {

        SharedPreferences prefs = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject cliente;
        try {
            String clienteBuffer = prefs.getString("cliente_objeto", "");
            cliente = new JSONObject(clienteBuffer);
        } catch (JSONException e) {
            cliente = new JSONObject();
        }
        try {
            uuid = cliente.getString("uuid");
        } catch (JSONException e) {
            uuid = "";
        }

        this.paymentDone = false;

        if (showStatement) {
            // The parking framework is reached through reflection, with proxies as its listeners
            try {
                // The callback handler gets 1 here, where the Linkc flow passes 0, and false for
                // the statement path; onPaymentFragmentReady passes true.
                Class<?> clsCallback = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                Object mCallback = Proxy.newProxyInstance(
                        clsCallback.getClassLoader(),
                        new Class[]{clsCallback},
                        new FrameworkProxyHandler(1, activity, this, false)
                );

                // ParkingListenerHandler kind 0 serves the Firebase listener by forwarding screen
                // views and events to analytics. Kind 1 serves the Nepos listener's payment calls.
                Class<?> clsFirebaseListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                Object mFirebaseListener = Proxy.newProxyInstance(
                        clsFirebaseListener.getClassLoader(),
                        new Class[]{clsFirebaseListener},
                        new ParkingListenerHandler(this, 0)
                );

                // The event listener handler is built with 1 here, where the Linkc flow uses 0.
                Class<?> clsEventListener = Class.forName("app.parking.ticket.ParkingEventListener");
                Object mEventListener = Proxy.newProxyInstance(
                        clsEventListener.getClassLoader(),
                        new Class[]{clsEventListener},
                        new DefaultInvocationHandler(1)
                );

                Class<?> clsNeposListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener");
                Object mNeposListener = Proxy.newProxyInstance(
                        clsNeposListener.getClassLoader(),
                        new Class[]{clsNeposListener},
                        new ParkingListenerHandler(this, 1)
                );

                // abrirExtratoNepos declares Activity rather than AppCompatActivity. It is
                // followed by three Strings, a Boolean, three more Strings and the four listener
                // types; getMethod must match this list exactly or it throws
                // NoSuchMethodException.
                Class<?> clsBanksPortal = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                @SuppressWarnings("JavaReflectionMemberAccess") Method abrirNepos = clsBanksPortal.getMethod(
                        "abrirExtratoNepos",
                        Activity.class,
                        String.class,
                        String.class,
                        String.class,
                        Boolean.class,
                        String.class,
                        String.class,
                        String.class,
                        clsCallback,
                        clsFirebaseListener,
                        clsEventListener,
                        clsNeposListener
                );

                // Values must follow the declared order: base URL, parkmonit id, nickname, garage
                // flag, establishment id, uuid, aggregator id. Swapping two String values would
                // still resolve and invoke, since reflection checks only types.
                abrirNepos.invoke(
                        clsBanksPortal,
                        activity,
                        baseUrl,
                        parkmonitId,
                        shoppingNickname,
                        showGarageName,
                        establishmentId,
                        uuid,
                        aggregatorId,
                        mCallback,
                        mFirebaseListener,
                        mEventListener,
                        mNeposListener
                );
            } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException e) {
                // Lookup and call failures are only printed, and the current screen stays as it
                // was.
                e.printStackTrace();
            }
        } else {
            // Same hand-off as the Linkc flow: the registry decides the started class, and the
            // caller is finished only when it is an EstacionamentoActivity that is not already
            // finishing.
            Intent startFrameworkActivity = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.registry.resolve(FrameworkEstacionamentoFragmentActivity.class).getClass());
            activity.startActivityForResult(startFrameworkActivity, 2000);
            if ((!activity.isFinishing()) && (activity instanceof EstacionamentoActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Logs "abrir_aplicativo" through the gateway's stored activity, then embeds the Nepos
     * framework into R.id.framework_estacionamento_fragment_container via the given
     * FragmentManager. It neither refreshes uuid nor resets paymentDone.
     */
    @Override
    public final void onPaymentFragmentReady(Activity activity, Coupon coupon, FragmentManager fragmentManager) {

        Bundle params = new Bundle();
        params.putString("categoria", this.activity.getString(R.string.ga_estacionamento));
        params.putString("aplicativo", "framework estacionamento");
        this.activity.firebaseAnalytics.logEvent(params, "abrir_aplicativo");

        try {
            // The proxies match the statement path, except that the callback handler receives this
            // method's activity and true.
            Class<?> clsCallback = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
            Object mCallback = Proxy.newProxyInstance(
                    clsCallback.getClassLoader(),
                    new Class[]{clsCallback},
                    new FrameworkProxyHandler(1, activity, this, true)
            );

            Class<?> clsFirebaseListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
            Object mFirebaseListener = Proxy.newProxyInstance(
                    clsFirebaseListener.getClassLoader(),
                    new Class[]{clsFirebaseListener},
                    new ParkingListenerHandler(this, 0)
            );

            Class<?> clsEventListener = Class.forName("app.parking.ticket.ParkingEventListener");
            Object mEventListener = Proxy.newProxyInstance(
                    clsEventListener.getClassLoader(),
                    new Class[]{clsEventListener},
                    new DefaultInvocationHandler(1)
            );

            Class<?> clsNeposListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener");
            Object mNeposListener = Proxy.newProxyInstance(
                    clsNeposListener.getClassLoader(),
                    new Class[]{clsNeposListener},
                    new ParkingListenerHandler(this, 1)
            );

            Class<?> clsBanksPortal = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
            // abrirNepos takes abrirExtratoNepos's parameters plus a FragmentManager and an
            // Integer; the container id is autoboxed when passed to invoke.
            @SuppressWarnings("JavaReflectionMemberAccess") Method mtdBanksPortal = clsBanksPortal.getMethod(
                    "abrirNepos",
                    Activity.class,
                    String.class,
                    String.class,
                    String.class,
                    Boolean.class,
                    String.class,
                    String.class,
                    String.class,
                    clsCallback,
                    clsFirebaseListener,
                    clsEventListener,
                    clsNeposListener,
                    FragmentManager.class,
                    Integer.class
            );

            mtdBanksPortal.invoke(
                    clsBanksPortal,
                    activity,
                    baseUrl,
                    parkmonitId,
                    shoppingNickname,
                    showGarageName,
                    establishmentId,
                    uuid,
                    aggregatorId,
                    mCallback,
                    mFirebaseListener,
                    mEventListener,
                    mNeposListener,
                    fragmentManager,
                    R.id.framework_estacionamento_fragment_container
            );
        } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException e) {
            // As in the statement path, a failure is printed and the method returns normally.
            e.printStackTrace();
        }
    }

}
