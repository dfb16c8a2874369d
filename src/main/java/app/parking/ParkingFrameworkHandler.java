/*
 * Connects the app's parking screens to the WPS parking framework by calling Integrador's static
 * methods through reflection. Each call passes configuration read from resources, the user uuid
 * from the "cliente" preferences, and proxy objects for the framework's listener interfaces.
 * onPaymentPrepared either opens the WPS statement or starts the fragment activity, and
 * onPaymentFragmentReady opens the framework in a fragment container. When a saved pix transaction
 * is pending, onPaymentFragmentReady resumes that transaction instead. The pending-transaction
 * fields are shared state: loadSavedTransaction refreshes them from a per-user, per-establishment
 * preferences file, and clearPendingTransaction resets the pending flag. The feature flag is
 * captured when a payment flow starts and forced off for coupon payments.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import app.parking.ticket.ParkingEventListener;
import br.com.ralratro.mbframeworkestacionamento.Callback;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener;
import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;
import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.DialogOkListener;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import model.Coupon;
import model.FeatureFlags;
import util.DateFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/** Opens the WPS parking framework through reflection. */
public final class ParkingFrameworkHandler extends PaymentGateway
{
    /**
     * These values are overwritten on every loadSavedTransaction call and default to 0 or empty
     * strings when nothing is saved.
     */
    public int paymentValue;
    public int promotionId;
    public int discountValue;
    public String couponId;
    public String uuid;

    /** coupon or promotion name */
    public String promoName;
    public String ticketNumber;
    /**
     * Mirrors the "transacao_pendente_status" preference and decides between resuming a saved
     * transaction and opening a new one.
     */
    public boolean pixPending;
    public String transactionId;
    public String pixQrCode;

    public Date exitDate;
    public Date entryDate;
    /**
     * These hold raw millisecond timestamps from preferences; the 0 default turns into a Date at
     * the epoch in entryDate and exitDate.
     */
    public Long exitTime = 0L;
    public Long entryTime = 0L;
    /**
     * Set from FeatureFlags when a payment flow starts, and set to false for coupon payments; it
     * is forwarded unchanged to the framework calls.
     */
    public boolean featureEnabled;
    /**
     * Read by needsConfirmation; onPaymentPrepared sets it to false before launching the fragment
     * activity.
     */
    public boolean transactionOpen=false;

    public final Integer wpsEstablishmentId;

    public final String baseUrl;

    public final String apiKey;


    /** ParkMonit identifier */
    public final String parkMonitId;

    public final String shoppingName;

    public final Integer wpsApiKeyId;

    /**
     * Always passed to the framework as an empty string.
     */
    public final String extraInfo = "";

    public final boolean cardPaymentEnabled;

    public final boolean pixPaymentEnabled;

    /** Exibe o nome da garagem no quadro de opções de consulta */
    public final boolean showGarageName;

    public ParkingFrameworkHandler(RalratroBaseActivity activity)
    {
        super(activity);

        // Configuration is read from resources once, so a change needs a new handler instance.
        wpsEstablishmentId = activity.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_wps);
        baseUrl = activity.getString(R.string.base_url_estacionamento);
        apiKey = activity.getString(R.string.estacionamento_api_key);
        parkMonitId = activity.getString(R.string.id_parkmonit);

        // load user informations for use on the platform
        SharedPreferences preferencesUser = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject jsonCliente;
        try {jsonCliente = new JSONObject(preferencesUser.getString("cliente_objeto", ""));}catch(JSONException e) {jsonCliente = new JSONObject();}


        // An empty string is stored when no client or uuid is saved; onPaymentPrepared refreshes
        // this value before each use.
        try {uuid = jsonCliente.getString("uuid");} catch (JSONException e) {uuid = "";}

        shoppingName = activity.getString(R.string.apelido_shopping);
        wpsApiKeyId = activity.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_wps_apikey);

        //controls the payment methods available in the feature
        cardPaymentEnabled = activity.getResources().getBoolean(R.bool.meio_pagamento_estacionamento_cartao);
        pixPaymentEnabled = activity.getResources().getBoolean(R.bool.meio_pagamento_estacionamento_pix);
        showGarageName = activity.getResources().getBoolean(R.bool.exibir_nome_garagem_consulta_framework);

        // initialize this class atributes
        loadSavedTransaction();
    }

    /** Logs a parking framework event on firebase analytics. */
    public static void logTransactionEvent(ParkingFrameworkHandler handler, String event, boolean success, String ticket, String couponId)
    {
        final Bundle bundle = new Bundle();
        final RalratroBaseActivity activity = handler.activity;
        bundle.putString("categoria", activity.getString(R.string.ga_estacionamento));
        // The success flag selects one of two resource strings, so the event carries localized
        // text rather than a boolean.
        bundle.putString("sucesso", activity.getString(success ? R.string.ga_sucesso_sim : R.string.ga_sucesso_nao));
        bundle.putString("ticket", ticket);
        bundle.putString("id_cupom", couponId);
        activity.firebaseAnalytics.logEvent(bundle, event);
    }

    @Override
    public final boolean isAvailable(){ return true; }



    @Override
    public final void startPaymentFlow(RalratroBaseActivity activity) {

        //guarda o valor da feature flag como atributo para ser usado nas proximas camadas
        if(FeatureFlags.instance == null){
            FeatureFlags.instance = new FeatureFlags(activity);
        }
        featureEnabled = FeatureFlags.instance.isEnabled();

        // The flag is stored before delegating, so anything the base flow triggers already sees
        // the current value.
        super.startPaymentFlow(activity);
    }

    @Override
    public final void startPaymentFlowSilently(RalratroBaseActivity activity) {

        //guarda o valor da feature flag como atributo para ser usado nas proximas camadas
        if(FeatureFlags.instance == null){
            FeatureFlags.instance = new FeatureFlags(activity);
        }
        featureEnabled = FeatureFlags.instance.isEnabled();

        super.startPaymentFlowSilently(activity);
    }
    @Override
    public final void startCouponPayment(CupomActivity activity, Coupon coupon){

        //desativa a feature flag para o fluxo de desconto
        featureEnabled = false;

        // Calls checkInternetAndPay directly with false and the coupon, bypassing the feature-flag
        // lookup done in the other entry points.
        checkInternetAndPay(activity,false,coupon);
    }

    @Override
    public final boolean needsConfirmation(){ return transactionOpen; }

    @Override
    public final void onPaymentPrepared(final RalratroBaseActivity activity, final boolean showStatement, final Coupon coupon)
    {
        //updates the uuid user to garantee that it is the most recent
        SharedPreferences preferencesUser = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject jsonCliente;
        try {jsonCliente = new JSONObject(preferencesUser.getString("cliente_objeto", ""));}catch(JSONException e) {jsonCliente = new JSONObject();}
        // The uuid is reread here because the user may have logged in or changed after this
        // handler was built.
        try {uuid = jsonCliente.getString("uuid");} catch (JSONException e) {uuid = "";}

        try
        {
            if(showStatement)
            {
                openWpsStatement(activity, baseUrl, apiKey, wpsApiKeyId,
                        parkMonitId, shoppingName, wpsEstablishmentId, uuid);
            }
            else
            {
                //loads the saved information from the user at the moment
                loadSavedTransaction();

               //checks if there is a coupon to be applied with a pix transaction pending
                if (pixPending && coupon!= null)
                {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.erro_abrir_framework_pendente_com_cupom);
                    builder.setMessage(R.string.erro_abrir_framework_pendente_com_cupom_descricao);
                    builder.setPositiveButton(android.R.string.ok, new ResumeClickListener(this, activity, coupon));
                    builder.setCancelable(false);
                    builder.show();
                }
                //if there is no pending pix transaction or no coupon to be applied, goes on with payment
                else
                {
                    transactionOpen = false;

                    //opens the fragment activity
                    final Context context = activity.getApplicationContext();
                    // The registry returns an instance, and its runtime class is used as the
                    // activity to start, which may be a subclass of
                    // FrameworkEstacionamentoFragmentActivity.
                    final Class<?> fragmentActivity = RalratroPlazaApplication.registry.resolve(FrameworkEstacionamentoFragmentActivity.class).getClass();
                    final Intent intent = new Intent(context, fragmentActivity);
                    intent.putExtra("CupomEmitido", coupon);
                    // atualiza o status de transação pendente
                    loadSavedTransaction();
                    intent.putExtra("PagamentoPixPendente", pixPending);
                    // Request code 2000 identifies this launch when the result returns to the
                    // calling activity.
                    activity.startActivityForResult(intent, 2000);


                    // closes the parking screen that started the payment
                    if (!activity.isFinishing() && activity instanceof EstacionamentoActivity)
                    {
                        activity.finish();
                    }
                }
            }

        }
        catch (final RuntimeException e)
        {
            // Any RuntimeException from either branch ends in the invalid-coupon alert, whatever
            // its cause; reflective exceptions from openWpsStatement are handled inside that
            // method and do not reach here.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.erro);
            builder.setMessage(R.string.erro_cupom_invalido);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setCancelable(false);
            builder.show();
        }
    }



    /** Opens the WPS framework in the fragment container, resuming the pending pix transaction if there is one. */
    @Override
    public final void onPaymentFragmentReady(final Activity activity, final Coupon coupon, final FragmentManager fragmentManager)
    {
        //manda o firebase analytics
        final Bundle bundle = new Bundle();
        // Strings and analytics use the handler's own activity, while the activity parameter is
        // the one handed to the framework.
        bundle.putString("categoria", this.activity.getString(R.string.ga_estacionamento));
        bundle.putString("aplicativo", "framework estacionamento");
        bundle.putString("item", this.activity.getString(R.string.ga_cupom));
        // couponId is logged before the reload below, so it holds the value from the previous
        // loadSavedTransaction call.
        bundle.putString("id_cupom", couponId);

        loadSavedTransaction();

        bundle.putString("transacao_pix_pendente", this.activity.getString(pixPending ? R.string.ga_sucesso_sim : R.string.ga_sucesso_nao));
        this.activity.firebaseAnalytics.logEvent(bundle,"abrir_aplicativo");

        // The file is read a second time right before the pending check decides which framework
        // entry point to call.
        loadSavedTransaction();

        //retoma a transacao pix pendente com os dados salvos
        if(pixPending)
        {
            // Every saved field is passed back, so the framework can show the pending transaction
            // without the user entering the ticket again.
            startWpsTransaction(
                    activity,
                    baseUrl,
                    apiKey,
                    wpsApiKeyId,
                    parkMonitId,
                    shoppingName,
                    wpsEstablishmentId,
                    extraInfo,
                    transactionId,
                    pixQrCode,
                    exitDate,
                    entryDate,
                    promotionId,
                    couponId,
                    promoName,
                    paymentValue,
                    discountValue,
                    ticketNumber,
                    uuid,
                    featureEnabled,
                    cardPaymentEnabled,
                    pixPaymentEnabled,
                    showGarageName,
                    fragmentManager,
                    R.id.framework_estacionamento_fragment_container);
        }
        else
        {
            try
            {
                // The callback proxy is built with true here and in startWpsTransaction, and with
                // false only in openWpsStatement.
                final Object callbackMethod = createCallbackProxy(activity, true);
                final Object firebaseEventListener = createFirebaseListenerProxy();
                final Object parkingEventListener = createWpsCallbackProxy();
                final Object statementOpeningListener = createWpsListenerProxy();
                // A non-numeric promotion discountId throws NumberFormatException here, which ends
                // in the invalid-coupon alert.
                final Object wpsCoupon = buildWpsCoupon(coupon);

                final Class<?> IntegradorClass = Integrador.class;
                // The parameter types must match abrirWps exactly, including the primitive boolean
                // entries; any mismatch throws NoSuchMethodException, which is only printed below.
                final Method setupMethodForThisCall = IntegradorClass.getMethod("abrirWps", new Class[]{
                        AppCompatActivity.class,
                        String.class,
                        String.class,
                        Integer.class,
                        String.class,
                        String.class,
                        Integer.class,
                        String.class,
                        boolean.class,
                        String.class,
                        MBCupomEstacionamentoWPS.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        FragmentManager.class,
                        Integer.class,
                        Callback.class,
                        MBFrameworkEstacionamentoFirebaseListener.class,
                        ParkingEventListener.class,
                        MBFrameworkEstacionamentoWPSListener.class});

                // The first argument is the receiver, which Method.invoke ignores for a static
                // method.
                setupMethodForThisCall.invoke(Integrador.class,
                        activity,
                        baseUrl,
                        apiKey,
                        wpsApiKeyId,
                        parkMonitId,
                        shoppingName,
                        wpsEstablishmentId,
                        uuid,
                        featureEnabled,
                        extraInfo,
                        wpsCoupon,
                        cardPaymentEnabled,
                        pixPaymentEnabled,
                        showGarageName,
                        fragmentManager,
                        R.id.framework_estacionamento_fragment_container,
                        callbackMethod,
                        firebaseEventListener,
                        parkingEventListener,
                        statementOpeningListener);
            }
            catch (IllegalAccessException e)
            {
                // The reflective failures below are printed only, so the user sees no error and
                // the container stays empty.
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (InstantiationException e)
            {
                // InstantiationException can come from buildWpsCoupon when the WPS coupon object
                // cannot be created.
                e.printStackTrace();
            }
            catch (NumberFormatException e)
            {
                new AlertDialog.Builder(activity).setTitle(R.string.erro).setMessage(R.string.erro_cupom_invalido)
                        .setPositiveButton(android.R.string.ok, new DialogOkListener(0, activity)).setCancelable(false).show();
            }
        }
    }

    public final Object createCallbackProxy(final Activity activity, final boolean suppressFromInside)
    {
        final Class<?> eventCallbackListenerClass = Callback.class;
        // Each call on the returned Callback is routed to a FrameworkProxyHandler that holds the
        // activity, this handler and the suppress flag.
        return Proxy.newProxyInstance(eventCallbackListenerClass.getClassLoader(), new Class[]{eventCallbackListenerClass}, new FrameworkProxyHandler(2, activity, this, suppressFromInside));
    }

    public final Object createWpsCallbackProxy()
    {
        final Class<?> ourEventCallbackListenerClass = ParkingEventListener.class;
        // Calls on the returned ParkingEventListener are routed to a DefaultInvocationHandler.
        return Proxy.newProxyInstance(ourEventCallbackListenerClass.getClassLoader(), new Class[]{ourEventCallbackListenerClass}, new DefaultInvocationHandler(2));
    }

    /** Builds the WPS coupon from the issued coupon, or returns null without one. */
    public final Object buildWpsCoupon(Coupon coupon) throws
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException
    {
        // Without a coupon, abrirWps receives null as its coupon argument.
        if (coupon == null)
        { return null; }
        else
        {
            // Class.newInstance needs an accessible no-argument constructor and throws
            // InstantiationException or IllegalAccessException when it cannot create the object.
            Object wpsCoupon = MBCupomEstacionamentoWPS.class.newInstance();
            MBCupomEstacionamentoWPS.class.getMethod("setIdCupom", String.class)
                    .invoke(wpsCoupon, String.valueOf(coupon.id));

            MBCupomEstacionamentoWPS.class.getMethod("setDataFim", String.class)
                    .invoke(wpsCoupon, DateFormatter.format(coupon.endDate, activity.getString(R.string.formato_data_cupom_emitido)));

            // Without a promotion, the WPS coupon carries only its id and end date.
            if(coupon.promotion!= null)
            {
                MBCupomEstacionamentoWPS.class.getMethod("setTitulo", String.class)
                        .invoke(wpsCoupon, coupon.promotion.title);
                MBCupomEstacionamentoWPS.class.getMethod("setDescricao", String.class)
                        .invoke(wpsCoupon , coupon.promotion.description);
                MBCupomEstacionamentoWPS.class.getMethod("setIdDescontoWps", int.class)
                        .invoke(wpsCoupon, Integer.parseInt(coupon.promotion.discountId));
                MBCupomEstacionamentoWPS.class.getMethod("setUrlImagem", String.class)
                        .invoke(wpsCoupon, RalratroPlazaApplication.getBaseUrl() + coupon.promotion.imageUrl);
            }

            return wpsCoupon;
        }
    }

    /** Just used for logging on firebase analytics. */
    public final Object createFirebaseListenerProxy()
    {
        final Class<?> moduleFrameworkEstacionamentoFirebaseListenerClass = MBFrameworkEstacionamentoFirebaseListener.class;
        // The ListenerInvocationHandler receives this handler and the 0 argument, and the WPS
        // listener below is built the same way with 1.
        final InvocationHandler invocationHandler = new ListenerInvocationHandler(this, 0);
        return Proxy.newProxyInstance(moduleFrameworkEstacionamentoFirebaseListenerClass.getClassLoader(), new Class[]{moduleFrameworkEstacionamentoFirebaseListenerClass}, invocationHandler);
    }

    public final Object createWpsListenerProxy()
    {
        final Class<?> moduleFrameworkEstacionamentoWPSListenerClass = MBFrameworkEstacionamentoWPSListener.class;
        final InvocationHandler invocationHandler = new ListenerInvocationHandler(this, 1);
        return Proxy.newProxyInstance(moduleFrameworkEstacionamentoWPSListenerClass.getClassLoader(), new Class[]{moduleFrameworkEstacionamentoWPSListenerClass}, invocationHandler);
    }

    /** Resumes the saved transaction in the WPS framework. */
    public final void startWpsTransaction(Activity activity,
                                     String baseUrl,
                                     String apiKey,
                                     Integer wpsApiKeyId,
                                     String parkMonitId,
                                     String shoppingName,
                                     Integer wpsEstablishmentId,
                                     String extraInfo,
                                     String transactionId,
                                     String pixQrCode,
                                     Date exitDate,
                                     Date entryDate,
                                     Integer promotionId,
                                     String couponId,
                                     String promoName,
                                     Integer paymentValue,
                                     Integer discountValue,
                                     String ticketNumber,
                                     String uuid,
                                     boolean featureEnabled,
                                     boolean cardPaymentEnabled,
                                     boolean pixPaymentEnabled,
                                     boolean showGarageName,
                                     FragmentManager fragmentManager,
                                     Integer fragmentId)
    {
        // The activity has to be an AppCompatActivity, as the looked-up signature requires;
        // otherwise invoke throws IllegalArgumentException, which is not caught here.
        try
        {
            final Object callbackMethod = createCallbackProxy(activity, true);
            final Object firebaseEventListener = createFirebaseListenerProxy();
            final Object parkingEventListener = createWpsCallbackProxy();
            final Object statementOpeningListener = createWpsListenerProxy();

            final Class<?> IntegradorClass = Integrador.class;
            // In this signature the listener proxies come before the FragmentManager and the
            // container id, the reverse of the abrirWps order, and the argument list below follows
            // the same order.
            final Method setupMethodForThisCall = IntegradorClass.getMethod("iniciarWPSParaExibirTransacao", new Class[]{
                    AppCompatActivity.class,
                    String.class,
                    String.class,
                    Integer.class,
                    String.class,
                    String.class,
                    Integer.class,
                    String.class,
                    String.class,
                    String.class,
                    Date.class,
                    Date.class,
                    Integer.class,
                    String.class,
                    String.class,
                    Integer.class,
                    Integer.class,
                    String.class,
                    String.class,
                    boolean.class,
                    boolean.class,
                    boolean.class,
                    boolean.class,
                    Callback.class,
                    MBFrameworkEstacionamentoFirebaseListener.class,
                    ParkingEventListener.class,
                    MBFrameworkEstacionamentoWPSListener.class,
                    FragmentManager.class,
                    Integer.class});

            setupMethodForThisCall.invoke(Integrador.class,
                    activity,
                    baseUrl,
                    apiKey,
                    wpsApiKeyId,
                    parkMonitId,
                    shoppingName,
                    wpsEstablishmentId,
                    extraInfo,
                    transactionId,
                    pixQrCode,
                    exitDate,
                    entryDate,
                    promotionId,
                    couponId,
                    promoName,
                    paymentValue,
                    discountValue,
                    ticketNumber,
                    uuid,
                    featureEnabled,
                    cardPaymentEnabled,
                    pixPaymentEnabled,
                    showGarageName,
                    callbackMethod,
                    firebaseEventListener,
                    parkingEventListener,
                    statementOpeningListener,
                    fragmentManager,
                    fragmentId);

        }catch (IllegalAccessException e ){e.printStackTrace();}catch ( NoSuchMethodException e ){e.printStackTrace();}catch (InvocationTargetException e) {e.printStackTrace();}
    }

    /** Opens the WPS statement screen. */
    public final void openWpsStatement(AppCompatActivity activity,
                             String baseUrl,
                             String apiKey,
                             Integer wpsApiKeyId,
                             String parkMonitId,
                             String shoppingName,
                             int wpsEstablishmentId,
                             String uuid)
    {
        try
        {
            // This is the only framework call that builds its callback proxy with the suppress
            // flag set to false.
            final Object callbackMethod = createCallbackProxy(activity, false);
            final Object firebaseEventListener = createFirebaseListenerProxy();
            final Object parkingEventListener = createWpsCallbackProxy();
            final Object statementOpeningListener = createWpsListenerProxy();

            final Class<?> IntegradorClass = Integrador.class;
            final Method setupMethodForThisCall = IntegradorClass.getMethod("abrirExtratoWps", new Class[]{
                    AppCompatActivity.class,
                    String.class,
                    String.class,
                    Integer.class,
                    String.class,
                    String.class,
                    Boolean.class,
                    Integer.class,
                    String.class,
                    Callback.class,
                    MBFrameworkEstacionamentoFirebaseListener.class,
                    ParkingEventListener.class,
                    MBFrameworkEstacionamentoWPSListener.class});

            // showGarageName is taken from the field rather than from a parameter and is autoboxed
            // into the Boolean parameter the signature declares.
            setupMethodForThisCall.invoke(Integrador.class,
                    activity,
                    baseUrl,
                    apiKey,
                    wpsApiKeyId,
                    parkMonitId,
                    shoppingName,
                    showGarageName,
                    wpsEstablishmentId,
                    uuid,
                    callbackMethod,
                    firebaseEventListener,
                    parkingEventListener,
                    statementOpeningListener);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }

    /** loads all information on a pending transaction*/
    public final void loadSavedTransaction()
    {
        // The file name is the fixed prefix followed by the uuid and the establishment id.
        final StringBuilder key = new StringBuilder("transacao_salva");

        //recupera o usuario salvo pra pegar o uuid
        final SharedPreferences preferencesUser = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject jsonCliente;
        try {jsonCliente = new JSONObject(preferencesUser.getString("cliente_objeto", ""));}catch(JSONException e) {jsonCliente = new JSONObject();}

        String uuidUser;
        try {uuidUser = jsonCliente.getString("uuid");} catch (JSONException e) {uuidUser = "";}

        // For example, uuid "abc" and establishment id 12 give "abc12", so the file is
        // "transacao_salvaabc12". Without a stored uuid the name becomes "transacao_salva12",
        // shared by every user who has no uuid.
        final String salvarPor = uuidUser+ wpsEstablishmentId;

        final SharedPreferences preferences = activity.getSharedPreferences(key.append(salvarPor).toString(), Context.MODE_PRIVATE);

        ticketNumber = preferences.getString("numeroTicket","");
        transactionId = preferences.getString("idTransacao","");
        pixQrCode = preferences.getString("qrCodePix","");
        promotionId = preferences.getInt("idPromocao",0);
        paymentValue = preferences.getInt("valorPagamento",0);
        discountValue = preferences.getInt("valorDesconto",0);
        promoName = preferences.getString("nomeCupomOuPromo","");
        couponId = preferences.getString("idCupom","");
        entryTime = preferences.getLong("dataHoraEntrada",0L);
        exitTime = preferences.getLong("dataHoraSaida",0L);
        // When nothing is saved, both times are 0, so both dates fall at the epoch and still get
        // passed on as non-null values.
        entryDate = new Date(entryTime);
        exitDate = new Date(exitTime);
        // When no file or key exists this is false, so without saved data a new transaction is
        // opened rather than a resume.
        pixPending = preferences.getBoolean("transacao_pendente_status",false);
    }

    /** clear pending status on a transaction*/
    public final void clearPendingTransaction()
    {
        final StringBuilder key = new StringBuilder("transacao_salva");

        //recupera o usuario salvo pra pegar o uuid
        final SharedPreferences preferencesUser = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject jsonCliente;
        try {jsonCliente = new JSONObject(preferencesUser.getString("cliente_objeto", ""));}catch(JSONException e) {jsonCliente = new JSONObject();}

        String uuidUser;
        try {uuidUser = jsonCliente.getString("uuid");} catch (JSONException e) {uuidUser = "";}

        // The name is built exactly as in loadSavedTransaction, so both methods address the same
        // file for the same user and establishment.
        final String salvarPor = uuidUser+ wpsEstablishmentId;

        final SharedPreferences preferences = activity.getSharedPreferences(key.append(salvarPor).toString(), Context.MODE_PRIVATE);

        //remove o status de pendensa e atualiza o atributo
        final SharedPreferences.Editor editor = preferences.edit();
        // Only the pending flag is reset; the ticket, amounts and dates stay in the file and are
        // reloaded on the next read.
        editor.putBoolean("transacao_pendente_status",false);
        pixPending = false;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadSavedTransaction already reads false.
        editor.apply();
    }
}
