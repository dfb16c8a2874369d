/*
 * Decides, when an item is opened, whether to fetch its redirect from the server or send the user
 * to a target screen, and handles the server's reply. openItem logs an analytics event, then calls
 * loadContent only when a session token exists and the subclass reports isAvailable; otherwise it
 * starts the registry-resolved activity for a result under requestCode. loadContent shows a
 * blocking progress dialog and runs a ConnectionRequest with this object as listener. The success
 * callback opens a mini browser or web view, and the error callback shows a warning or ends the
 * session.
 */
package app.launcher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ConnectionRequest;
import api.request.RedirectData;

import androidx.appcompat.app.AlertDialog;

import app.zenvanex.DismissListener;
import app.zenvanex.ExpiredSessionListener;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import redirect.IndexedLauncher;

import util.ContextUtils;

import model.ClienteFidelidade;

import java.util.HashMap;

public abstract class ConnectionLauncher implements ConexaoListener {
	public final RalratroBaseActivity activity;
	public final int requestCode;
	/**
	 * Stays null until loadContent runs, and both callbacks dereference it, so they depend on
	 * loadContent having been called first.
	 */
	public ProgressDialog progressDialog;
	public ConnectionRequest request;
	
	public ConnectionLauncher(RalratroBaseActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	public abstract boolean isAvailable();
	public abstract String getUrl();
	public abstract String getItemName();
	public abstract String getActionBarTitle();
	public abstract Class<?> getTargetActivity();
	
	public final void openItem() {
		Bundle eventParams = new Bundle();
		eventParams.putString("categoria", activity.getString(R.string.ga_redirecionamento));
		eventParams.putString("item_nome", getItemName());
		activity.firebaseAnalytics.logEvent(eventParams, "ver_item");
		// An empty token means there is no session, so the user goes to the target screen instead
		// of the request.
		if (!ContextUtils.getToken(activity).equals("") && isAvailable())
			loadContent(0);
		else {
			Intent targetIntent = new Intent(activity.getApplicationContext(),
					RalratroPlazaApplication.registry.resolve(getTargetActivity()).getClass());
			boolean isIndexedLauncher = this instanceof IndexedLauncher;
			// Only launchers that are also IndexedLauncher pass index_tela 102 to the target
			// screen.
			if (isIndexedLauncher) targetIntent.putExtra("index_tela", 102);
			activity.startActivityForResult(targetIntent, requestCode);
		}
	}
	
	public final void loadContent(long lastCheck) {
		progressDialog = ProgressDialog.show(activity, null,
				activity.getString(R.string.carregando), true);
		progressDialog.setCancelable(false);
		// lastCheck is passed through unchanged; openItem always uses 0.
		request = new ConnectionRequest(this, ContextUtils.getToken(activity),
				getUrl(), lastCheck, new HashMap<>());
		request.executar();
	}
	
	@Override
	public final void conexaoRetornouComSucesso(CancellableTask task) {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		RedirectData data = (RedirectData) task.getResultado();
		Bundle eventParams = new Bundle();
		eventParams.putString("categoria", activity.getString(R.string.ga_redirecionamento));
		eventParams.putString("item_nome", getItemName());
		// Any type other than "browser" falls to the in-app web view with the subclass's title,
		// and the mini_browser analytics value records which branch ran.
		if (data.type.equals("browser")) {
			eventParams.putString("mini_browser", activity.getString(R.string.ga_sucesso_sim));
			activity.openMiniBrowser(data.url);
		} else {
			eventParams.putString("mini_browser", activity.getString(R.string.ga_sucesso_nao));
			activity.openWebView(data.url, getActionBarTitle());
		}
		activity.firebaseAnalytics.logEvent(eventParams, "abrir_navegador");
		// A client returned with the redirect is stored; a null one is skipped.
		if (data.client != null) data.client.salvar(activity);
	}
	
	@Override
	public final void conexaoRetornouComErro(CancellableTask task) {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		
		// Failures from other task types only dismiss the dialog.
		if (!(task instanceof ConnectionRequest))
			return;
		ConnectionRequest request = (ConnectionRequest) task;
		
		// -401 clears the stored session before showing a dialog that cannot be cancelled.
		if (request.erro.codigo == -401) {
			ContextUtils.limparSessao(activity);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			alertBuilder.setTitle(R.string.aviso);
			alertBuilder.setMessage(R.string.erro_sessao_expirada);
			alertBuilder.setPositiveButton(R.string.ok, new ExpiredSessionListener(26, this));
			alertBuilder.setCancelable(false).show();
		} else {
			String message = request.erro.obterMensagem();
			// -428 swaps the server message for the revoked-sharing text and stores any client
			// carried in the payload.
			if (request.erro.codigo == -428) {
				ClienteFidelidade client = (ClienteFidelidade) request.erro.payload;
				if (client != null) client.salvar(activity);
				message = activity.getString(R.string.erro_compartilhamento_revogado);
			}
			
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			alertBuilder.setTitle(R.string.actionbar_aviso);
			alertBuilder.setMessage(message);
			DismissListener listener = new DismissListener(10);
			alertBuilder.setPositiveButton(R.string.ok, listener);
			alertBuilder.setCancelable(false).create().show();
		}
	}
}
