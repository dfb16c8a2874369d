/*
 * Handles clicks on the two buttons of NeposTicketFragment, choosing what to do from the action
 * value given in its setupListeners. Both branches first hide the soft keyboard using the clicked
 * view's window token. A non-zero action then runs the fragment's query, while 0 logs a scan event
 * and an analytics hit and opens the barcode scanner with format code 416.
 */
package app.parking.ticket;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import events.EventLogger;

import app.dispatch.TrackingEvent;

public final class NeposClickListener implements View.OnClickListener {
   public final int action;
   public final NeposTicketFragment fragment;

   public NeposClickListener(NeposTicketFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Any non-zero value runs the query, so only 0 reaches the scanner branch.
      if (action != 0) {
         InputMethodManager inputMethodManager = (InputMethodManager)fragment.getContext().getSystemService("input_method");
         inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         fragment.consultarTicket();
      } else {
         InputMethodManager inputMethodManager = (InputMethodManager)fragment.getContext().getSystemService("input_method");
         inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         Context context = fragment.requireContext();
         Context eventContext = fragment.requireContext();
         TrackingEvent event = new TrackingEvent(R.string.mb_fb_cat_estacionamento, eventContext, "escanear_item");
         event.setItemType(R.string.mb_fb_item_tipo_ticket);
         EventLogger.log(context, event);
         Context analyticsContext = fragment.requireContext();
         fragment.getString(R.string.mb_ga_estacionamento);
         fragment.getString(R.string.mb_ga_escanear_codigo_barras);
         Analytics.trackEvent(analyticsContext);
         fragment.openBarcodeScanner(416);
      }

   }
}
