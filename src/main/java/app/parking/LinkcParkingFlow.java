/*
 * Opens the Linkc flavour of the parking framework, either as a statement on the given activity or
 * embedded in a fragment container, and starts a separate framework host activity when no
 * statement is asked for. The constructor reads the customer uuid from the stored customer JSON,
 * and the endpoint, API credentials, parkmonit id, shopping nickname and garage-name flag from app
 * resources. Both opening paths build four dynamic proxies for the framework's listener
 * interfaces. They then look up an Integrador method by name and exact parameter types and pass it
 * those values plus the proxies. The framework is reached only by name at run time, so a missing
 * class or method just prints a stack trace.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import model.Coupon;

import androidx.appcompat.app.AppCompatActivity;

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

public final class LinkcParkingFlow extends PaymentGateway {
    /**
     * Customer uuid, read in the constructor and read again by each onPaymentPrepared;
     * onPaymentFragmentReady sends whatever value was last stored.
     */
    public String uuid;
    public final String baseUrl;
    public final String apiUser;
    public final String apiPassword;
    public final String parkmonitId;
    public final String shoppingNickname;
    public final boolean showGarageName;
    /**
     * Reported by needsConfirmation and reset to false at the start of every onPaymentPrepared.
     * Code in this class never sets it to true, so it changes only through other code holding this
     * flow, and the handlers built below are given this flow.
     */
    public boolean active = false;

    public LinkcParkingFlow(RalratroBaseActivity activity) {
        super(activity);

        // Customer data is a JSON string under "cliente_objeto" in the private "cliente"
        // preferences. A missing entry or text that is not a JSON object throws JSONException, so
        // the catch leaves an empty object.
        SharedPreferences prefs = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject cliente;

        try {
            String clienteBuffer = prefs.getString("cliente_objeto", "");
            cliente = new JSONObject(clienteBuffer);
        } catch (JSONException e) {
            cliente = new JSONObject();
        }

        // getString throws when "uuid" is absent, so a record without it, or no record at all,
        // leaves uuid empty rather than null.
        try {
            uuid = cliente.getString("uuid");
        } catch (JSONException e) {
            uuid = "";
        }

        // Every other setting comes from build resources and is final; only uuid can change after
        // construction.
        baseUrl = activity.getString(R.string.base_url_linkc);
        apiUser = activity.getString(R.string.linkc_api_usuario);
        apiPassword = activity.getString(R.string.linkc_api_senha);
        parkmonitId = activity.getString(R.string.id_parkmonit);
        shoppingNickname = activity.getString(R.string.apelido_shopping);
        showGarageName = activity.getResources().getBoolean(R.bool.exibir_nome_garagem_consulta_framework);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Confirmation is requested exactly when active is true.
     */
    @Override
    public final boolean needsConfirmation() {
        return active;
    }

    /**
     * Re-reads the uuid and clears active. It then either opens the framework's Linkc statement
     * directly on the given activity or, when showStatement is false, starts the framework host
     * activity.
     */
    @Override
    public final void onPaymentPrepared(RalratroBaseActivity activity, boolean showStatement, Coupon coupon) {

        // Same read as the constructor, so a uuid stored after this flow was built is picked up
        // before the framework opens.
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

        this.active = false;

        if (showStatement) {
            // The parking framework is reached through reflection, with proxies as its listeners
            try {
                // Each proxy routes every call on its interface to the handler passed in. The
                // integers and the boolean given to the handlers select behaviour inside them; the
                // callback handler gets false here, while onPaymentFragmentReady passes true.
                Class<?> clsCallback = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                Object mCallback = Proxy.newProxyInstance(
                        clsCallback.getClassLoader(),
                        new Class[]{clsCallback},
                        new FrameworkProxyHandler(0, activity, this, false)
                );

                // The Firebase and Linkc listeners both use PaymentCallbackHandler and differ only
                // in the integer: 1 here, 0 for the Linkc listener.
                Class<?> clsFirebaseListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                Object mFirebaseListener = Proxy.newProxyInstance(
                        clsFirebaseListener.getClassLoader(),
                        new Class[]{clsFirebaseListener},
                        new PaymentCallbackHandler(1, this)
                );

                // ParkingEventListener belongs to this app's package but is still loaded by name,
                // and its proxy is backed by a DefaultInvocationHandler.
                Class<?> clsEventListener = Class.forName("app.parking.ticket.ParkingEventListener");
                Object mEventListener = Proxy.newProxyInstance(
                        clsEventListener.getClassLoader(),
                        new Class[]{clsEventListener},
                        new DefaultInvocationHandler(0)
                );

                Class<?> clsLinkcListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener");
                Object mLinkcListener = Proxy.newProxyInstance(
                        clsLinkcListener.getClassLoader(),
                        new Class[]{clsLinkcListener},
                        new PaymentCallbackHandler(0, this)
                );

                // getMethod needs the exact declared parameter types, so AppCompatActivity is
                // loaded by name, the flag is looked up as Boolean.class, and the listeners are
                // looked up as the loaded classes. Any mismatch surfaces as NoSuchMethodException.
                Class<?> clsBanksPortal = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                Class<?> baseActivityCls = Class.forName("androidx.appcompat.app.AppCompatActivity");

                @SuppressWarnings("JavaReflectionMemberAccess")
                Method mtdBanksPortal = clsBanksPortal.getMethod(
                        "abrirExtratoLinkc",
                        baseActivityCls,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        Boolean.class,
                        clsCallback,
                        clsFirebaseListener,
                        clsEventListener,
                        clsLinkcListener
                );

                // The first argument to invoke is the receiver, which reflection ignores for a
                // static method. The values must follow the lookup order: activity, uuid, base
                // URL, user, password, parkmonit id, nickname, garage flag (autoboxed to Boolean),
                // then the four proxies.
                mtdBanksPortal.invoke(
                        clsBanksPortal,
                        activity,
                        uuid,
                        baseUrl,
                        apiUser,
                        apiPassword,
                        parkmonitId,
                        shoppingNickname,
                        showGarageName,
                        mCallback,
                        mFirebaseListener,
                        mEventListener,
                        mLinkcListener
                );
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | ClassNotFoundException e) {
                // Any lookup or call failure is only printed, including an exception thrown inside
                // the framework and wrapped in InvocationTargetException. The caller is not told.
                e.printStackTrace();
            }
        } else {
            // The started class is the runtime class of whatever the application registry resolves
            // for FrameworkEstacionamentoFragmentActivity, so the registry decides it rather than
            // this code.
            Intent startFrameworkActivity = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.registry.resolve(FrameworkEstacionamentoFragmentActivity.class).getClass());
            activity.startActivityForResult(startFrameworkActivity, 2000);
            // The caller is closed only when it is an EstacionamentoActivity that is not already
            // finishing; any other calling activity stays beneath the framework screen.
            if ((!activity.isFinishing()) && (activity instanceof EstacionamentoActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Embeds the Linkc framework into the host's fragment container through the given
     * FragmentManager. Unlike onPaymentPrepared, it neither re-reads uuid nor resets active, and
     * it logs an "abrir_aplicativo" analytics event first.
     */
    @Override
    public final void onPaymentFragmentReady(Activity activity, Coupon coupon, FragmentManager fragmentManager) {

        Bundle params = new Bundle();
        // Analytics go through the activity stored by the gateway (this.activity), not the
        // activity parameter, which is what the framework receives.
        params.putString("categoria", this.activity.getString(R.string.ga_estacionamento));
        params.putString("aplicativo", "framework estacionamento");
        this.activity.firebaseAnalytics.logEvent(params, "abrir_aplicativo");

        try {
            // Same four proxies as the statement path, except that the callback handler gets this
            // method's activity and true.
            Class<?> clsCallback = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
            Object mCallback = Proxy.newProxyInstance(
                    clsCallback.getClassLoader(),
                    new Class[]{clsCallback},
                    new FrameworkProxyHandler(0, activity, this, true)
            );
            Class<?> clsFirebaseListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
            Object mFirebaseListener = Proxy.newProxyInstance(
                    clsFirebaseListener.getClassLoader(),
                    new Class[]{clsFirebaseListener},
                    new PaymentCallbackHandler(1, this)
            );

            Class<?> clsEventListener = Class.forName("app.parking.ticket.ParkingEventListener");
            Object mEventListener = Proxy.newProxyInstance(
                    clsEventListener.getClassLoader(),
                    new Class[]{clsEventListener},
                    new DefaultInvocationHandler(0)
            );

            Class<?> clsLinkcListener = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener");
            Object mLinkcListener = Proxy.newProxyInstance(
                    clsLinkcListener.getClassLoader(),
                    new Class[]{clsLinkcListener},
                    new PaymentCallbackHandler(0, this)
            );

            // abrirLinkc takes the statement parameters plus a FragmentManager and an Integer
            // container id. AppCompatActivity.class is written directly here, which is the same
            // class onPaymentPrepared loads by name.
            Class<?> clsBanksPortal = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method mtdBanksPortal = clsBanksPortal.getMethod(
                    "abrirLinkc",
                    AppCompatActivity.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    Boolean.class,
                    clsCallback,
                    clsFirebaseListener,
                    clsEventListener,
                    clsLinkcListener,
                    FragmentManager.class,
                    Integer.class
            );

            // The container id is autoboxed to Integer to fit the lookup. The activity passed must
            // be an AppCompatActivity, because invoke rejects arguments that do not fit the
            // parameter types with IllegalArgumentException, and that is not among the caught
            // exceptions.
            mtdBanksPortal.invoke(
                    clsBanksPortal,
                    activity,
                    uuid,
                    baseUrl,
                    apiUser,
                    apiPassword,
                    parkmonitId,
                    shoppingNickname,
                    showGarageName,
                    mCallback,
                    mFirebaseListener,
                    mEventListener,
                    mLinkcListener,
                    fragmentManager,
                    R.id.framework_estacionamento_fragment_container
            );
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
