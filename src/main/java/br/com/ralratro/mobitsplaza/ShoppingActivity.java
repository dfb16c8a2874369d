/*
 * Shows the mall information screen. onCreate and the refresh menu item both run loadShopping,
 * which opens a cancelable progress dialog and starts a ShoppingLoader with this activity as its
 * ConexaoListener. The loader answers through conexaoRetornouComSucesso, which hands the result
 * list to a ShoppingFragment under the "shopping" key, or through conexaoRetornouComErro, which
 * shows either a no-internet view or a snackbar. The dialog and loader fields are shared by these
 * callbacks and onDestroy. Click handlers log an analytics event and then pass a view's tag or a
 * string resource to share, mail, dial, map or browser actions, except irParaDetalheServicos,
 * which only starts the services screen.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ShoppingLoader;

import app.zenvanex.ActivityFinisher;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import util.ContextUtils;

/**
 * Activity para apresentar as informações do shopping.
 */
public class ShoppingActivity extends RalratroBaseActivity implements ConexaoListener {

	/**
	 * Each loadShopping call creates a new dialog here, and onCreate always calls loadShopping, so
	 * the callbacks and onDestroy can call isShowing without a null check.
	 */
	public ProgressDialog loadingDialog;
	/**
	 * Holds the loader from the latest loadShopping call. conexaoRetornouComSucesso reads its
	 * resultado, and onDestroy cancels it and clears it.
	 */
	public ShoppingLoader shoppingLoader;
	/**
	 * Raw list taken from the loader's resultado. It is put into the fragment arguments with
	 * putParcelableArrayList, so its elements must be Parcelable.
	 */
	public ArrayList shoppingList;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping);
		loadShopping();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_bt_compartilhar, menu);
		inflater.inflate(R.menu.menu_bt_atualizar, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_bt_compartilhar) {
			Bundle parameters = new Bundle();
			parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
			parameters.putString("meio", truncateText(getString(R.string.ga_sistema)));
			analytics.send(parameters, "compartilhar");
			
			// The store link is a format string filled with this app's package name, and the share
			// message appends it after a line break.
			String url = getString(R.string.url_google_play, getPackageName());
			String message = getResources().getString(R.string.mensagem_compartilhar_shopping) + "\n" + url;
			String title = getResources().getString(R.string.nome_extenso_shopping);
			analytics.share(title, message);

			return true;
		} else if (item.getItemId() == R.id.menu_bt_atualizar) {
			Bundle parameters = new Bundle();
			parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
			analytics.send(parameters, "recarregar_dados");
			
			// Refresh repeats the whole load, which replaces the dialog and loader fields with new
			// ones.
			loadShopping();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so the screen is logged again each time it comes back to the
		// foreground, not only when it is created.
		Analytics.registrarTela(ShoppingActivity.this, getApplication().getString(R.string.ga_shopping));
	}

	@Override
	public final void onDestroy() {
		if (shoppingLoader != null) {
			// Cancela o carregamento para evitar vazamento de memória
			shoppingLoader.cancelar();
			shoppingLoader = null;
		}
		// The dialog can still be showing if the screen is left mid-load. It is dismissed before
		// super.onDestroy so its window is not leaked.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void conexaoRetornouComErro(CancellableTask task) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		int codigo = task.erro.codigo;
		// Only the codes -1000 and -1002 take the showNoInternet path on the fragment container.
		// Every other code keeps the layout and shows a long snackbar.
		if (codigo == -1000 || codigo == -1002) {
			
			showNoInternet(R.id.shopping_principal_frag);
		} else {
			Snackbar.make(findViewById(R.id.shopping_layout), R.string.erro_carregar_shopping, Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public final void conexaoRetornouComSucesso(CancellableTask task) {
		shoppingList = (ArrayList) shoppingLoader.resultado;
		// A null result counts as a failed load even though the success callback fired.
		if (shoppingList == null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			final Snackbar snack = Snackbar.make(findViewById(R.id.shopping_layout), R.string.erro_conexao_inesperado, Snackbar.LENGTH_SHORT);
			// The ActivityFinisher is registered as the snackbar's callback, so it is notified
			// when the message is shown and dismissed.
			snack.addCallback(new ActivityFinisher(ShoppingActivity.this, 1));
			snack.show();
		} else {
			Fragment shopping = RalratroPlazaApplication.registry.resolve(ShoppingFragment.class);
			Bundle bundle = new Bundle();
			// The list travels in the fragment arguments under "shopping", the key
			// ShoppingFragment reads in onCreateView.
			bundle.putParcelableArrayList("shopping", shoppingList);
			shopping.setArguments(bundle);
			
			FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			fragTransaction.replace(R.id.shopping_principal_frag, shopping);
			// commitAllowingStateLoss lets the swap go through even if the callback arrives after
			// the activity saved its state. The cost is that this transaction is not kept in that
			// saved state.
			fragTransaction.commitAllowingStateLoss();
		}
		// Both branches end here. In the null branch the dialog is already gone, and isShowing
		// makes this call a no-op.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

	}

	public void enviarEmail(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
		parameters.putString("aplicativo", truncateText(getString(R.string.ga_email)));
		analytics.send(parameters, "abrir_aplicativo");
		
		// The recipient is the clicked view's tag as text, and subject and body are empty. A view
		// with no tag throws at toString.
		analytics.sendEmail(view.getTag().toString(), "", "");
	}

	public final void loadShopping() {
		showLayout(R.id.shopping_principal_frag);
		// The progress dialog is indeterminate and cancelable, and cancelling it is routed to a
		// CancelDialogListener bound to this activity.
		loadingDialog = ProgressDialog.show(ShoppingActivity.this, null, getString(R.string.carregando), true);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new CancelDialogListener(21, ShoppingActivity.this));
		// The loader gets this activity as its listener and the token from ContextUtils. executar
		// starts it, and results arrive through the two conexao callbacks.
		shoppingLoader = new ShoppingLoader(ShoppingActivity.this, ContextUtils.getToken(ShoppingActivity.this), 9);
		shoppingLoader.executar();
	}
	
	public void irParaDetalheServicos(View view) {
		ListarServicosDoShoppingActivity servicosDoShoppingActivity = RalratroPlazaApplication.registry.resolve(ListarServicosDoShoppingActivity.class);
		// Only the runtime class of the resolved object is used as the Intent target, so the
		// registry decides which activity class is started.
		startActivity(new Intent(ShoppingActivity.this, servicosDoShoppingActivity.getClass()));
	}
	
	public void irParaMapa(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
		parameters.putString("aplicativo", truncateText(getString(R.string.ga_mapa)));
		analytics.send(parameters, "abrir_aplicativo");
		
		// Both coordinates are string resources parsed with Double.parseDouble, which needs a
		// plain decimal such as -12.5 and throws NumberFormatException otherwise.
		double latitude = Double.parseDouble(getResources().getString(R.string.latitude_shopping));
		double longitude = Double.parseDouble((getResources().getString(R.string.longitude_shopping)));

		analytics.openDirections(latitude, longitude, (String) view.getTag());
	}

	public void irParaSite(View view) {
		// A click on a view whose tag is not a String, including a null tag, does nothing, not
		// even the analytics event.
		if (view.getTag() instanceof String) {
			Bundle parameters = new Bundle();
			parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
			parameters.putString("mini_browser", truncateText(getString(R.string.ga_sucesso_nao)));
			analytics.send(parameters, "abrir_navegador");
			
			openUrl((String) view.getTag());
		}
	}

	public void ligar(View view) {
		Bundle parameters = new Bundle();
		parameters.putString("categoria", truncateText(getString(R.string.ga_shopping)));
		parameters.putString("aplicativo", truncateText(getString(R.string.ga_telefone)));
		analytics.send(parameters, "abrir_aplicativo");

		String tel = view.getTag().toString();
		analytics.dial(tel);
	}
}
