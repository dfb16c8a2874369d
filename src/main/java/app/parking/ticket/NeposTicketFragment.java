/*
 * Implements the ticket screen for the other kind of parking ticket, which accepts numbers of 1 to
 * 20 digits, typed or read from a barcode. A scanned value may be a URL, in which case
 * onBarcodeResult takes the number from its Card query parameter or its last path segment before
 * checking it. consultarTicket shows a progress dialog and starts a NeposConsultaTask, whose
 * result returns through onConsultaSuccess, which hands the NeposTicket to the payment activity,
 * or through onConsultaError, which picks an alert message from the error code. The stored card
 * and its deletion are keyed by the client code together with the Nepos garage's aggregator
 * parking id. ticketNumber, progressDialog and queryTask are shared state set by setupListeners
 * and consultarTicket and read by the callbacks.
 */
package app.parking.ticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mbframeworkestacionamento.ExtratoNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.conexao.ConnectionError;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import events.EventLogger;

import app.dispatch.TrackingEvent;

import consulta.ConsultaCallback;
import consulta.ConsultaResult;
import consulta.NeposConsultaTask;
import consulta.ConsultaAnalyticsTask;

import model.NeposTicket;

import barcode.BarcodeResult;

import util.Encoder;

import garage.GarageRepository;

import resources.DrawableUtils;

import card.CardStorage;

import listener.CancelListener;

import java.util.Iterator;
import java.util.List;

public class NeposTicketFragment extends BaseTicketFragment implements ConsultaCallback {
   public static final int DEFAULT_ACTION = 0;
   /**
    * Assigned in setupListeners; the scan, query and error paths read it, so they need the view to
    * exist.
    */
   public EditText ticketNumber;
   /**
    * Replaced on each valid query; the callbacks use it without a null check.
    */
   public ProgressDialog progressDialog;
   /**
    * Set when a query starts and cleared in onDestroy; while it is non-null, the callbacks also
    * start an analytics task.
    */
   public NeposConsultaTask queryTask;

   @Override
   public final void onConsultaError(ConsultaResult result) {
      if (!this.requireActivity().isFinishing()) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         // Only a NeposConsultaTask result is handled; any other result just closes the progress
         // dialog.
         if (result instanceof NeposConsultaTask) {
            String message = this.getString(R.string.mb_erro_conexao_consultar_ticket);
            String ticket = this.ticketNumber.getText().toString();
            // An empty error message keeps the generic text. Otherwise only -404 maps to its own
            // text, and every other code, -401 included, shows the error's own message, so code
            // -401 with message "Unauthorized" displays "Unauthorized".
            if (!result.error.getMessage().equalsIgnoreCase("")) {
               ConnectionError error = result.error;
               if (error.code == -404) {
                  message = this.getString(R.string.mb_erro_conexao_ticket_nao_encontrado);
               } else {
                  message = error.getMessage();
               }
            }

            // The listener is notified before the events are logged, and it gets the raw error
            // message rather than the alert text.
            if (MBFrameworkEstacionamento.getInstance(this.requireContext()).getNeposListener() != null) {
               MBFrameworkEstacionamento.getInstance(this.requireContext())
                                        .getNeposListener()
                                        .erroAoRealizarConsultaNepos(ticket, result.error.getMessage());
            }

            Context context = this.requireContext();
            TrackingEvent event = EventLogger.ticketQueryResultEvent(this.requireContext(), R.string.mb_fb_cat_estacionamento, false, ticket);
            event.setError(message);
            EventLogger.log(context, event);
            Context analyticsContext = this.requireContext();
            this.getString(R.string.mb_ga_estacionamento);
            this.getString(R.string.mb_ga_erro_ao_consultar_ticket);
            Analytics.trackEvent(analyticsContext);
            if (this.queryTask != null) {
               ConsultaAnalyticsTask analyticsTask = new ConsultaAnalyticsTask(
                       this.requireContext(), result, "consulta_ticket",
                       MBFrameworkEstacionamento.getInstance(this.requireContext()).getCodigoCliente(),
                       Encoder.concat("", ticket)
               );
               // The failed analytics task carries the same message shown in the alert.
               analyticsTask.failed = true;
               analyticsTask.errorMessage = message;
               analyticsTask.start();
            }

            this.showAlert(message);
         }

      }
   }

   @Override
   public final void onBarcodeResult(BarcodeResult barcodeResult) {
      // Null or empty scans are ignored silently.
      String ticket = barcodeResult.rawValue;
      if (ticket != null && !ticket.isEmpty()) {
         // A scanned URL carries the ticket either in its "Card" query parameter or as its last path segment.
         if (Uri.parse(ticket) != null) {
            Uri parsed = Uri.parse(ticket);
            // Traces: a URL whose query has card=123456 matches "Card" case-insensitively and
            // yields "123456"; a URL with no query whose path ends in /987654 yields "987654"; a
            // plain "123456789012" parses as a relative path whose last segment is the whole
            // string.
            if (parsed.getQuery() != null) {
               Uri queryUri = Uri.parse(ticket);
               Iterator<String> names = queryUri.getQueryParameterNames().iterator();

               String cardName = null;
               while (names.hasNext()) {
                  String name = names.next();
                  if (name.equalsIgnoreCase("Card")) {
                     cardName = name;
                     break;
                  }
               }

               // The name is searched a second time to get its exact spelling, because
               // getQueryParameter matches names case-sensitively.
               if (cardName != null) {
                  Uri uri = Uri.parse(ticket);
                  Uri namesUri = Uri.parse(ticket);
                  Iterator<String> parameterNames = namesUri.getQueryParameterNames().iterator();

                  String cardParameter = null;
                  while (parameterNames.hasNext()) {
                     String name = parameterNames.next();
                     if (name.equalsIgnoreCase("Card")) {
                        cardParameter = name;
                        break;
                     }
                  }

                  // An empty Card value gives "", which fails the digit check below and shows the
                  // scan error.
                  ticket = uri.getQueryParameter(cardParameter);
               } else {
                  // When the query has no Card parameter, the last path segment is used instead.
                  Uri pathUri = Uri.parse(ticket);
                  List<String> segments = pathUri.getPathSegments();
                  if (segments != null) {
                     Uri lastSegmentUri = Uri.parse(ticket);
                     // A URL with no path, only a host and a query, gives null here and ends in
                     // the scan error.
                     ticket = lastSegmentUri.getLastPathSegment();
                  }
               }
            } else {
               Uri pathUri = Uri.parse(ticket);
               List<String> segments = pathUri.getPathSegments();
               if (segments != null) {
                  Uri lastSegmentUri = Uri.parse(ticket);
                  ticket = lastSegmentUri.getLastPathSegment();
               }
            }
         }

         // Accepts 1 to 20 digits, the same bounds as the field's length filter and
         // consultarTicket's minimum.
         if (ticket != null && ticket.matches("\\d+") && ticket.length() >= 1 && ticket.length() <= 20) {
            // 12-digit codes of format 512 are padded with a leading zero.
            String number = barcodeResult.format == 512 && ticket.length() == 12 ? "0".concat(ticket) : ticket;
            this.ticketNumber.setText(number);
            this.consultarTicket();
         } else {
            this.showAlert(this.getString(R.string.mb_erro_ao_escanear_ticket));
         }
      }
   }

   @Override
   public final void deleteCard() {
      // The card to delete is found by the client code and the aggregator parking id of the
      // framework's Nepos garage, the same key that getCardNumber reads.
      CardStorage.deleteNeposCard(
              this.requireContext(),
              MBFrameworkEstacionamento.getInstance(this.requireContext())
                                       .getCodigoCliente(),
              MBFrameworkEstacionamento.getInstance(this.requireContext())
                                       .getMBGaragemNepos()
                                       .getAgregadorIdEstacionamento()
      );
      // Makes onPrepareOptionsMenu run again, so the delete item reflects the removed card.
      this.requireActivity().invalidateOptionsMenu();
      this.showAlert(this.getString(R.string.mb_dados_cartao_apagados_sucesso));
      EventLogger.log(
              this.requireContext(),
              EventLogger.cardDeletedEvent(
                      this.requireContext(),
                      R.string.mb_fb_item_tipo_cartao_de_credito
              )
      );
      Context context = this.requireContext();
      this.getString(R.string.mb_ga_estacionamento);
      this.getString(R.string.mb_ga_cartao_credito_estacionamento_apagado);
      Analytics.trackEvent(context);
   }

   @Override
   public final void onDestroy() {
      NeposConsultaTask task = this.queryTask;
      if (task != null) {
         task.cancel(true);
         this.queryTask = null;
      }
      // The cancelled query calls nothing back, so its dialog is closed here.
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      super.onDestroy();
   }

   @Override
   public final void onResume() {
      super.onResume();
      Context context = this.requireContext();
      this.getString(R.string.mb_ga_estacionamento);
      Analytics.trackScreen(context);
      EventLogger.logScreen(this.requireContext(), this.getString(R.string.mb_fb_sw_estacionamento));
   }

   @Override
   public final void bindPoweredBy() {
      ImageView poweredByView = (ImageView)this.requireView().findViewById(R.id.poweredbyView);
      // Makes the same hide-or-show choice as the other ticket screen, but with its own drawable
      // resource.
      boolean hidePoweredBy = MBFrameworkEstacionamento.getInstance(this.requireContext()).deveEsconderPoweredBy();
      if (hidePoweredBy) {
         poweredByView.setVisibility(View.GONE);
      } else {
         Context context = this.requireContext();
         int drawableResId = 2131231509;
         Drawable drawable = DrawableUtils.getDrawable(context, drawableResId);
         poweredByView.setImageDrawable(drawable);
      }
   }

   @Override
   public final void setupListeners() {
      View rootView = this.requireView();
      int ticketNumberId = R.id.estacionamento_numero_ticket;
      EditText ticketNumberView = (EditText)rootView.findViewById(ticketNumberId);
      this.ticketNumber = ticketNumberView;
      // 20 is also the longest number onBarcodeResult accepts.
      InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
      InputFilter[] filters = new InputFilter[]{lengthFilter};
      this.ticketNumber.setFilters(filters);
      View scannerRoot = this.requireView();
      int scannerId = R.id.estacionamento_scanner_ticket;
      View scannerButton = scannerRoot.findViewById(scannerId);
      // Action 0 opens the scanner and 1 runs the query, as NeposClickListener.onClick branches on
      // it.
      NeposClickListener scanListener = new NeposClickListener(this, 0);
      scannerButton.setOnClickListener(scanListener);
      View queryRoot = this.requireView();
      int queryId = R.id.estacionamento_consultar_ticket;
      Button queryButton = (Button)queryRoot.findViewById(queryId);
      NeposClickListener queryListener = new NeposClickListener(this, 1);
      queryButton.setOnClickListener(queryListener);
   }

   @Override
   public final void openExtract() {
      Intent intent = new Intent(this.requireContext(), ExtratoNeposActivity.class);
      // An extract screen already in the task is reused and the activities above it are closed.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.startActivity(intent);
   }

   @Override
   public final void bindGarageName() {
      TextView garageNameView = (TextView)this.requireView().findViewById(R.id.nome_garagem);
      String nomeGaragem = "";
      // A null garage leaves the name empty, and the view stays hidden.
      if (GarageRepository.getNeposGarage(this.requireContext()) != null) {
         nomeGaragem = GarageRepository.getNeposGarage(this.requireContext()).getNomeGaragem();
      }

      // The name is shown only when the "exibicao_nome_garagem" preference is true (the default is
      // false) and the name is non-empty.
      if (this.requireContext()
               .getSharedPreferences("MBFrameworkEstacionamento", Context.MODE_PRIVATE)
               .getBoolean("exibicao_nome_garagem", false) && !nomeGaragem.isEmpty()) {
         garageNameView.setVisibility(View.VISIBLE);
         garageNameView.setText(nomeGaragem);
      } else {
         garageNameView.setVisibility(View.GONE);
      }
   }

   @Override
   public final String getCardNumber() {
      // Reads the same key that deleteCard clears; an empty result hides the delete menu item in
      // the base class.
      return CardStorage.getNeposCard(
              this.requireContext(),
              MBFrameworkEstacionamento.getInstance(this.requireContext()).getCodigoCliente(),
              MBFrameworkEstacionamento.getInstance(this.requireContext())
                                       .getMBGaragemNepos()
                                       .getAgregadorIdEstacionamento()
      );
   }

   @Override
   public final void onConsultaSuccess(ConsultaResult result) {
      if (!this.requireActivity().isFinishing()) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         // The cast is unchecked, so the task's response on success must be a NeposTicket.
         NeposTicket ticket = (NeposTicket)result.response;
         Context eventContext = this.requireContext();
         int category = R.string.mb_fb_cat_estacionamento;
         TrackingEvent event = EventLogger.ticketQueryResultEvent(eventContext, category, true, ticket.ticketNumber);
         EventLogger.log(this.requireContext(), event);
         Context context = this.requireContext();
         this.getString(R.string.mb_ga_estacionamento);
         this.getString(R.string.mb_ga_sucesso_ao_consultar_ticket);
         new StringBuilder("").append(ticket.ticketNumber);
         Analytics.trackEvent(context);
         if (this.queryTask != null) {
            MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this.requireContext());
            // The extra analytics task needs both a recorded query and a non-empty tracking id.
            if (framework.getTrackingId() != null &&
                !MBFrameworkEstacionamento.getInstance(this.requireContext())
                                          .getTrackingId()
                                          .isEmpty()) {
               ConsultaAnalyticsTask analyticsTask = new ConsultaAnalyticsTask(
                       this.requireContext(),
                       result,
                       "consulta_ticket",
                       MBFrameworkEstacionamento.getInstance(this.requireContext()).getCodigoCliente(),
                       ticket.ticketNumber
               );
               analyticsTask.start();
            }
         }

         Intent intent = new Intent(this.requireContext(), PagarTicketNeposActivity.class);
         intent.putExtra("ticketNepos", ticket);
         // Launched through the base class's launcher, so the payment screen's result goes to that
         // launcher's callback; the input is cleared right afterwards.
         this.scanLauncher.launch(intent);
         this.ticketNumber.setText("");
      }
   }

   public final void consultarTicket() {
      boolean valid;
      // Only an empty field is rejected; the message string is formatted with the minimum length
      // 1.
      if (this.ticketNumber.getText().toString().length() < 1) {
         String message = this.getString(R.string.numero_ticket_incorreto_nepos, 1);
         this.showAlert(message);
         valid = false;
      } else {
         valid = true;
      }

      if (valid) {
         ProgressDialog dialog = new ProgressDialog(this.requireContext(), R.style.MBAlertDialog);
         this.progressDialog = dialog;
         dialog.setMessage(this.getString(R.string.mb_consultando));
         this.progressDialog.setIndeterminate(true);
         // Being cancelable lets the back key dismiss the dialog and call the CancelListener.
         this.progressDialog.setCancelable(true);
         ProgressDialog cancelableDialog = this.progressDialog;
         CancelListener cancelListener = new CancelListener(4, this);
         cancelableDialog.setOnCancelListener(cancelListener);
         this.progressDialog.show();
         Context context = this.requireContext();
         Context eventContext = this.requireContext();
         String ticket = this.ticketNumber.getText().toString();
         TrackingEvent event = EventLogger.ticketQueryEvent(eventContext, ticket);
         EventLogger.log(context, event);
         Context analyticsContext = this.requireContext();
         this.getString(R.string.mb_ga_estacionamento);
         this.getString(R.string.mb_ga_consultar_ticket);
         this.ticketNumber.getText().toString();
         Analytics.trackEvent(analyticsContext);
         Context taskContext = this.requireContext();
         String queryTicket = this.ticketNumber.getText().toString();
         // Unlike the other ticket screen, this task receives the fragment's context rather than
         // the Application.
         NeposConsultaTask task = new NeposConsultaTask(taskContext, this, queryTicket);
         // Stored so that onDestroy can cancel the running query.
         this.queryTask = task;
         task.start();
      }

   }
}
