/*
 * Provides the shared screen for querying a parking ticket: it inflates one layout and an options
 * menu, starts the barcode scanner and hands the scanned code to the subclass, and answers the
 * menu's receipts and delete-card items. Subclasses supply the ticket-specific parts through
 * abstract hooks, which run in a set order once the view exists: bindPoweredBy, then
 * setupListeners, then bindGarageName. The card number returned by getCardNumber decides whether
 * the delete item is visible and forms the text of the delete confirmation. scanLauncher is
 * registered in onCreate so that subclasses can start further activities with it after a query
 * succeeds.
 */
package app.parking.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.dispatch.TypedHolder;

import br.com.ralratro.mbframeworkestacionamento.BarcodeActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import alert.MbAlertBuilder;

import androidx.activity.result.contract.ActivityResultContracts;

import app.zenvanex.DialogActionListener;

import card.CardStorage;

import barcode.BarcodeResult;

public abstract class BaseTicketFragment extends Fragment {
   /**
    * Assigned in onCreate, because registerForActivityResult must be called before the fragment is
    * started; anything that launches it before onCreate runs would find it null.
    */
   public ActivityResultLauncher<Intent> scanLauncher;

   /**
    * Called from onActivityResult with the Parcelable found under the "Barcode" extra, which is
    * null if the returned Intent has no such extra.
    */
   public abstract void onBarcodeResult(BarcodeResult barcodeResult);

   public abstract void bindGarageName();

   public abstract void deleteCard();

   /**
    * Returns the stored card number; a null result leaves the delete menu item's visibility
    * unchanged, and an empty string hides it.
    */
   public abstract String getCardNumber();

   public abstract void openExtract();

   public abstract void bindPoweredBy();

   /**
    * Must assign the view fields the subclass reads later, since it runs from onViewCreated and no
    * earlier.
    */
   public abstract void setupListeners();

   /**
    * Opens the BarcodeActivity to scan a ticket; the result arrives in onActivityResult.
    */
   public final void openBarcodeScanner(int barcodeFormat) {
      Intent intent = new Intent(this.requireContext(), BarcodeActivity.class);
      intent.putExtra("AutoFocus", true);
      intent.putExtra("UseFlash", false);
      // The format code comes from the caller; each click listener passes its own value.
      intent.putExtra("BarcodeFormat", barcodeFormat);
      intent.putExtra("BarcodeMessage", this.getString(R.string.mb_aponte_camera_barcode));
      intent.putExtra("GAScreenView", this.getString(R.string.mb_ga_scanner_de_ticket));
      intent.putExtra("FBScreenView", this.getString(R.string.mb_fb_sw_scanner_ticket));
      // Request code 1001 must match the check in onActivityResult, or the scanned code is never
      // delivered.
      this.startActivityForResult(intent, 1001);
   }

   /**
    * Shows a one-button dialog under the attention title; no listener is attached to OK.
    */
   public final void showAlert(String message) {
      MbAlertBuilder builder = new MbAlertBuilder(this.getContext());
      builder.setTitle(R.string.mb_atencao);
      builder.applyTheme();
      builder.setMessage(message);
      builder.setPositiveButton(R.string.mb_ok, null);
      builder.show();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request 1001 is handled. The barcode reaches onBarcodeResult only when resultCode is
      // RESULT_CANCELED and an Intent came back; any other result is dropped without a message.
      if (requestCode == 1001) {
         if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
               BarcodeResult barcodeResult = (BarcodeResult)data.getParcelableExtra("Barcode");
               this.onBarcodeResult(barcodeResult);
            }

         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this call the framework does not call onCreateOptionsMenu, onPrepareOptionsMenu or
      // onOptionsItemSelected for this fragment.
      this.setHasOptionsMenu(true);
      // The TypedHolder is the callback that receives results of activities launched through this
      // launcher, such as the payment screens the subclasses open after a successful query.
      this.scanLauncher =
              this.registerForActivityResult(
                      new ActivityResultContracts.StartActivityForResult(),
                      new TypedHolder(17, this)
              );
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.mb_menu_bt_opcoes, menu);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.mb_estacionamento_frag, container, false);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.menu_bt_comprovantes) {
         // The soft keyboard is hidden with the fragment view's window token before the receipts
         // screen opens.
         InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
         inputMethodManager.hideSoftInputFromWindow(this.requireView().getWindowToken(), 0);
         this.openExtract();
         return true;
      } else if (item.getItemId() == R.id.menu_bt_apagar_cartao) {
         InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
         inputMethodManager.hideSoftInputFromWindow(this.requireView().getWindowToken(), 0);
         MbAlertBuilder builder = new MbAlertBuilder(this.getContext());
         builder.setTitle(R.string.mb_apagar_cartao);
         builder.applyTheme();
         String question = this.getString(R.string.mb_apagar_cartao_mensagem);
         // The message is the question, a space, the formatted card number and a question mark,
         // for example "<question> <formatted number>?".
         String cardNumber = CardStorage.formatCardNumber(this.getCardNumber());
         StringBuilder message = new StringBuilder();
         message.append(question);
         message.append(" ");
         message.append(cardNumber);
         message.append("?");
         builder.setMessage(message.toString());
         builder.setPositiveButton(R.string.mb_sim, new DialogActionListener(5, this));
         builder.setNegativeButton(this.getString(R.string.mb_nao));
         builder.show();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      MenuItem deleteCardItem = menu.findItem(R.id.menu_bt_apagar_cartao);
      // getCardNumber is called twice here; a null result skips the update, so the item keeps its
      // current visibility.
      if (this.getCardNumber() != null) {
         deleteCardItem.setVisible(this.getCardNumber().isEmpty() ^ true);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // These hooks look up views through requireView, so they can only run once the view exists;
      // setupListeners assigns the ticket field that later queries and scans read.
      this.bindPoweredBy();
      this.setupListeners();
      this.bindGarageName();
   }
}
