/*
 * Implements the ticket screen for one kind of parking ticket: the user types or scans an 8 to 13
 * digit number, consultarTicket checks its length, shows a progress dialog and starts a
 * TicketConsultaTask, and the task reports back through onConsultaSuccess or onConsultaError. On
 * success the returned LinkcTicket goes to the payment activity through the base class's
 * scanLauncher and the field is cleared; on error a message is chosen from the error code and
 * shown in an alert. Both outcomes log a tracking event and may start a ConsultaAnalyticsTask.
 * ticketNumber, progressDialog and queryTask are shared state set by setupListeners and
 * consultarTicket, so the callbacks depend on a query having been started first.
 */
package app.parking.ticket;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mbframeworkestacionamento.ExtratoLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.conexao.ConnectionError;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import events.EventLogger;

import app.dispatch.TrackingEvent;

import consulta.ConsultaCallback;
import consulta.ConsultaResult;
import consulta.TicketConsultaTask;
import consulta.ConsultaAnalyticsTask;

import model.LinkcTicket;

import barcode.BarcodeResult;

import util.Encoder;

import garage.GarageRepository;

import resources.DrawableUtils;

import card.CardStorage;

import listener.CancelListener;

public class LinkcTicketFragment extends BaseTicketFragment implements ConsultaCallback {
   public static final int DEFAULT_ACTION = 0;
   /**
    * Set by setupListeners from onViewCreated; the query, scan and error paths all read it, so
    * none of them can run before the view is created.
    */
   public EditText ticketNumber;
   /**
    * A new dialog replaces this one on each valid query; both callbacks dereference it without a
    * null check, so they depend on consultarTicket having run.
    */
   public ProgressDialog progressDialog;
   /**
    * Holds the running query so onDestroy can cancel it; both callbacks start the extra analytics
    * task only while it is non-null.
    */
   public TicketConsultaTask queryTask;

   @Override
   public final void onConsultaError(ConsultaResult result) {
      // Nothing is done once the host activity is finishing, so no dialog or alert appears over a
      // closing screen.
      if (!this.requireActivity().isFinishing()) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         // The error is handled only when the result is a TicketConsultaTask; for any other result
         // the progress dialog is closed and nothing else happens.
         if (result instanceof TicketConsultaTask) {
            String message = this.getString(R.string.mb_erro_conexao_consultar_ticket);
            this.getString(R.string.mb_ga_erro_ao_consultar_ticket);
            String ticket = this.ticketNumber.getText().toString();
            // An empty error message keeps the generic connection text. Otherwise -404 selects the
            // not-found text, -401 keeps the generic text, and any other code shows the error's
            // own message: code -500 with message "Timeout" shows "Timeout".
            if (!result.error.getMessage().equalsIgnoreCase("")) {
               ConnectionError error = result.error;
               int code = error.code;
               if (code == -404) {
                  message = this.getString(R.string.mb_erro_conexao_ticket_nao_encontrado);
               } else if (code == -401) {
                  message = this.getString(R.string.mb_erro_conexao_consultar_ticket);
               } else {
                  message = error.getMessage();
               }
            }

            Context context = this.requireContext();
            TrackingEvent event = EventLogger.ticketQueryResultEvent(this.requireContext(), R.string.mb_fb_cat_estacionamento, false, ticket);
            event.setError(message);
            EventLogger.log(
                    context,
                    event
            );
            Context analyticsContext = this.requireContext();
            this.getString(R.string.mb_ga_estacionamento);
            Analytics.trackEvent(analyticsContext);
            // The registered listener receives the raw error message, not the text chosen for the
            // alert.
            if (MBFrameworkEstacionamento.getInstance(this.requireContext()).getLinkcListener() != null) {
               MBFrameworkEstacionamento.getInstance(this.requireContext())
                                        .getLinkcListener()
                                        .erroAoRealizarConsultaLinkcDoTicket(ticket, result.error.getMessage());
            }

            if (this.queryTask != null) {
               // The analytics task is marked failed and carries the same message the user sees in
               // the alert.
               ConsultaAnalyticsTask analyticsTask = new ConsultaAnalyticsTask(
                       this.requireContext(), result, "consulta_ticket",
                       MBFrameworkEstacionamento.getInstance(this.requireContext()).getCodigoCliente(),
                       Encoder.concat("", ticket)
               );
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
      // A null or empty scan is ignored without an alert.
      String ticket = barcodeResult.rawValue;
      if (ticket != null && !ticket.isEmpty()) {
         // Only 8 to 13 digits pass, the same bounds as consultarTicket's minimum and the field's
         // length filter: "12345678" is queried, while "1234567", "12AB5678" or a 14-digit code
         // shows the scan error.
         if (ticket.length() >= 8 && ticket.length() <= 13 && ticket.matches("\\d+")) {
            this.ticketNumber.setText(ticket);
            this.consultarTicket();
         } else {
            this.showAlert(this.getString(R.string.mb_erro_ao_escanear_ticket));
         }
      }
   }

   @Override
   public final void deleteCard() {
      CardStorage.deleteLinkcCard(this.requireContext(), MBFrameworkEstacionamento.getInstance(this.requireContext())
                                                                    .getCodigoCliente());
      // Invalidating the menu makes onPrepareOptionsMenu run again, so the delete item's
      // visibility is recomputed from the card number after the deletion.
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
      TicketConsultaTask task = this.queryTask;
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
      // The screen view is tracked on every resume, including returns from the scanner and the
      // payment screen.
      super.onResume();
      Context context = this.requireContext();
      this.getString(R.string.mb_ga_estacionamento);
      Analytics.trackScreen(context);
      EventLogger.logScreen(this.requireContext(), this.getString(R.string.mb_fb_sw_estacionamento));
   }

   @Override
   public final void bindPoweredBy() {
      ImageView poweredByView = (ImageView)requireView().findViewById(R.id.poweredbyView);
      boolean hidePoweredBy = MBFrameworkEstacionamento.getInstance(requireContext()).deveEsconderPoweredBy();
      // When the framework asks to hide the mark, the view is removed from layout; otherwise a
      // fixed drawable resource is loaded into it.
      if (hidePoweredBy) {
         poweredByView.setVisibility(View.GONE);
      } else {
         Context context = requireContext();
         int drawableResId = 2131231508;
         Drawable drawable = DrawableUtils.getDrawable(context, drawableResId);
         poweredByView.setImageDrawable(drawable);
      }
   }

   @Override
   public final void setupListeners() {
      EditText ticketNumberView = (EditText) this.requireView().findViewById(R.id.estacionamento_numero_ticket);
      this.ticketNumber = ticketNumberView;
      // 13 is also the longest scan onBarcodeResult accepts, so typed and scanned numbers share
      // one upper bound.
      InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
      InputFilter[] filters = new InputFilter[]{lengthFilter};
      this.ticketNumber.setFilters(filters);
      View scannerButton = this.requireView().findViewById(R.id.estacionamento_scanner_ticket);
      // Action 0 opens the scanner and 1 runs the query, as TicketClickListener.onClick branches
      // on it.
      TicketClickListener scanListener = new TicketClickListener(this, 0);
      scannerButton.setOnClickListener(scanListener);
      Button queryButton = (Button) this.requireView().findViewById(R.id.estacionamento_consultar_ticket);
      TicketClickListener queryListener = new TicketClickListener(this, 1);
      queryButton.setOnClickListener(queryListener);
   }

   @Override
   public final void openExtract() {
      Intent intent = new Intent(this.requireContext(), ExtratoLinkcActivity.class);
      // With CLEAR_TOP and SINGLE_TOP, an extract screen already in the task is brought forward
      // and the activities above it are closed, instead of a second copy being stacked.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.startActivity(intent);
   }

   @Override
   public final void bindGarageName() {
      TextView garageNameView = (TextView)this.requireView().findViewById(R.id.nome_garagem);
      String nomeGaragem = "";
      // The repository is called twice; a missing garage leaves the name empty, which hides the
      // view below.
      if (GarageRepository.getLinkcGarage(this.requireContext()) != null) {
         nomeGaragem = GarageRepository.getLinkcGarage(this.requireContext()).getNomeGaragem();
      }

      // The name is shown only when the "exibicao_nome_garagem" preference is true (the default is
      // false) and a non-empty name is stored.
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
      // The card is stored per client code taken from the framework singleton; the base class uses
      // the result for the menu and for the delete prompt.
      return CardStorage.getLinkcCard(
              this.requireContext(),
              MBFrameworkEstacionamento.getInstance(this.requireContext()).getCodigoCliente()
      );
   }

   @Override
   public final void onConsultaSuccess(ConsultaResult result) {
      if (!this.requireActivity().isFinishing()) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         // The cast is unchecked, so the task must deliver a LinkcTicket as its response on
         // success.
         LinkcTicket ticket = (LinkcTicket)result.response;
         TrackingEvent event = EventLogger.ticketQueryResultEvent(
                 this.requireContext(),
                 R.string.mb_fb_cat_estacionamento, true, ticket.ticketNumber
         );
         EventLogger.log(this.requireContext(), event);
         Context context = this.requireContext();
         this.getString(R.string.mb_ga_estacionamento);
         this.getString(R.string.mb_ga_sucesso_ao_consultar_ticket);
         new StringBuilder("").append(ticket.ticketNumber);
         Analytics.trackEvent(context);
         if (this.queryTask != null) {
            MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this.requireContext());
            // Here the extra analytics task also needs a non-empty tracking id, and it receives
            // the ticket number returned by the query rather than the typed text.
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

         Intent intent = new Intent(this.requireContext(), PagarTicketLinkcActivity.class);
         intent.putExtra("ticketLinkc", ticket);
         // The payment screen is started through the launcher registered in onCreate, so its
         // result goes to that launcher's callback and not to onActivityResult.
         this.scanLauncher.launch(intent);
         // Clearing the field means the user finds an empty input on returning from payment.
         this.ticketNumber.setText("");
      }
   }

   public final void consultarTicket() {
      boolean valid;
      // Only the length is checked, with a minimum of 8 characters; the field's filter caps it at
      // 13.
      if (this.ticketNumber.getText().toString().length() < 8) {
         this.showAlert(this.getString(R.string.numero_ticket_incorreto_linkc));
         valid = false;
      } else {
         valid = true;
      }

      if (valid) {
         ProgressDialog dialog = new ProgressDialog(this.requireContext(), R.style.MBAlertDialog);
         this.progressDialog = dialog;
         dialog.setMessage(this.getString(R.string.mb_consultando));
         this.progressDialog.setIndeterminate(true);
         // A cancelable dialog can be dismissed with the back key, which calls the CancelListener
         // set below.
         this.progressDialog.setCancelable(true);
         ProgressDialog cancelableDialog = this.progressDialog;
         CancelListener cancelListener = new CancelListener(3, this);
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
         Application application = this.requireActivity().getApplication();
         String queryTicket = this.ticketNumber.getText().toString();
         // The task receives the Application as its context and reports back to this fragment
         // through ConsultaCallback.
         TicketConsultaTask task = new TicketConsultaTask(application, this, queryTicket);
         // Stored before start so that onDestroy can cancel the query while it runs.
         this.queryTask = task;
         task.start();
      }
   }
}
