/*
 * Stands behind the WPS framework's listener proxies and tells the calls apart by method name and
 * kind. Kind 0 logs screens and events. Any other kind handles the Pix calls: it saves a pending
 * Pix transaction in a per-client, per-establishment preferences file and sets
 * handler.transactionOpen, and on a concluded payment it clears the file and resets the flag.
 * Every call returns null.
 */
package app.parking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * The app's answers to the WPS flow: the framework's screens and events (kind 0, as for the other
 * providers), and its Pix transaction (kind 1): a pending one is kept in "transacao_salva<uuid>
 * <establishment>" and keeps the flow open; a concluded payment clears it. Both are logged.
 */
public final class ListenerInvocationHandler implements InvocationHandler {

    public final ParkingFrameworkHandler handler;
    public final int kind;

    public ListenerInvocationHandler(ParkingFrameworkHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String nome = method.getName();
        // Any kind other than 0 takes the Pix branches.
        if (kind == 0) {
            // The argument-count checks skip calls that do not match the expected shape instead of
            // failing on them.
            if (nome.equals("exibiuTela") && args != null && args.length == 1) {
                analytics.Analytics.registrarTela(handler.activity, (String) args[0]);
            } else if (nome.equals("realizouEvento") && args != null && args.length == 2) {
                // args[0] is the event name and args[1] its Bundle.
                handler.activity.firebaseAnalytics.logEvent((Bundle) args[1], (String) args[0]);
            }
        } else if (nome.equals("transacaoPixPendente")) {
            // The arguments are read by position; the ten values must come in this order with
            // these types, or a cast throws.
            SharedPreferences.Editor editor = transacoes().edit();
            editor.putString("numeroTicket", (String) args[0]);
            editor.putString("idTransacao", (String) args[1]);
            editor.putString("qrCodePix", (String) args[2]);
            editor.putInt("idPromocao", (Integer) args[3]);
            editor.putInt("valorPagamento", (Integer) args[4]);
            editor.putInt("valorDesconto", (Integer) args[5]);
            editor.putString("nomeCupomOuPromo", (String) args[6]);
            editor.putString("idCupom", (String) args[7]);
            editor.putLong("dataHoraEntrada", (Long) args[8]);
            editor.putLong("dataHoraSaida", (Long) args[9]);
            editor.putBoolean("transacao_pendente_status", true);
            // commit writes synchronously, so the pending transaction is stored before the flag is
            // set and the event is logged.
            editor.commit();
            handler.transactionOpen = true;
            // Logs the ticket number (args[0]) and the coupon id (args[7]).
            ParkingFrameworkHandler.logTransactionEvent(handler, "transacao_pix_pendente", true, (String) args[0], (String) args[7]);
        } else if (nome.equals("pagamentoConcluido")) {
            // The saved transaction is cleared before the flag drops, so no pending record
            // outlives a concluded payment.
            handler.clearPendingTransaction();
            handler.transactionOpen = false;
            // Logs the call's first two arguments.
            ParkingFrameworkHandler.logTransactionEvent(handler, "pagamento_concluido", true, (String) args[0], (String) args[1]);
        }
        return null;
    }

    /**
     * The file name joins the stored client's uuid and the handler's WPS establishment, so each
     * client and establishment has its own pending record. For example, uuid "u1" and
     * establishment 7 give "transacao_salvau17". If the stored client cannot be read or has no
     * uuid, that part is left out of the name.
     */
    private SharedPreferences transacoes() {
        String uuid;
        try {
            uuid = new JSONObject(handler.activity.getSharedPreferences("cliente", Context.MODE_PRIVATE).getString("cliente_objeto", "")).getString("uuid");
        } catch (Exception e) {
            uuid = "";
        }
        return handler.activity.getSharedPreferences("transacao_salva" + uuid + handler.wpsEstablishmentId, Context.MODE_PRIVATE);
    }
}
