/*
 * Builds analytics TrackingEvent objects for parking actions and sends events to Firebase
 * Analytics. The builders only create and fill an event. Nothing is recorded until the caller
 * passes the result to log, so the required order is build, then log. logScreen works on its own
 * and records a screen view at once.
 */
package events;

import android.content.Context;
import android.os.Bundle;

import app.dispatch.TrackingEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the parking screens' analytics events, and builds the ones they log more than once.
 */
public final class EventLogger {

    private EventLogger() {
    }

    /**
     * Sends an event that is already built, using its params and name, through the Firebase
     * Analytics instance for this context.
     */
    public static void log(Context context, TrackingEvent event) {
        FirebaseAnalytics.getInstance(context).logEvent(event.params, event.name);
    }

    /**
     * Records a screen view immediately, with the screen's name under the "tela" parameter.
     */
    public static void logScreen(Context context, String tela) {
        Bundle params = new Bundle();
        params.putString("tela", tela);
        FirebaseAnalytics.getInstance(context).logEvent(params, "screen_view");
    }

    /**
     * A ticket was asked for.
     */
    public static TrackingEvent ticketQueryEvent(Context context, String ticket) {
        TrackingEvent event = new TrackingEvent(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_cat_estacionamento, context, "consultar_item_iniciado");
        event.setItemName(ticket);
        return event;
    }

    /**
     * The answer to a ticket query, found or not.
     */
    public static TrackingEvent ticketQueryResultEvent(Context context, int categoryRes, boolean success, String ticket) {
        // Unlike the other builders, this one takes the category resource from the caller, so one
        // event name can be filed under different categories.
        TrackingEvent event = new TrackingEvent(categoryRes, context, "consultar_item_concluido");
        event.setItemName(ticket);
        event.setSuccess(success);
        return event;
    }

    public static TrackingEvent cardDeletedEvent(Context context, int itemTypeRes) {
        TrackingEvent event = new TrackingEvent(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_cat_estacionamento, context, "apagar_item");
        event.setItemType(itemTypeRes);
        return event;
    }

    /**
     * A step of a payment: the ticket, the pending Pix, the applied coupon and the plate.
     */
    public static TrackingEvent paymentEvent(int itemTypeRes, Context context, String ticket, String pixId, String cupom, String placa, boolean success) {
        TrackingEvent event = new TrackingEvent(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_cat_estacionamento, context, "pagar_item");
        event.setItemType(itemTypeRes);
        event.setItemName(ticket);
        // The Pix id is stored as the event's value, not as a field of its own.
        event.setValue(pixId);
        event.setCupom(cupom);
        event.setPlaca(placa);
        event.setSuccess(success);
        return event;
    }
}
