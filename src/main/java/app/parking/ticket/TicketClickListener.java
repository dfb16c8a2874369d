/*
 * Routes clicks on the two buttons of LinkcTicketFragment by the action value set in its
 * setupListeners. Each click first hides the soft keyboard with the clicked view's window token. A
 * non-zero action then runs the fragment's query, and 0 logs a scan event and an analytics hit
 * before opening the barcode scanner with format code 161, whose result returns through the base
 * fragment's onActivityResult.
 */
package app.parking.ticket;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import events.EventLogger;

import app.dispatch.TrackingEvent;

public final class TicketClickListener implements View.OnClickListener {
   public final int action;
   public final LinkcTicketFragment fragment;

   public TicketClickListener(LinkcTicketFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Only 0 selects the scanner; every other value runs the query.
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
         fragment.openBarcodeScanner(161);
      }

   }
}
