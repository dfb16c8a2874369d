/*
 * Click handler for the coupon detail fragment, with tipo choosing the action. Tipo 0 logs an
 * issue-started event, then sends a logged-out user to sign-up for result 4000. A coupon that
 * needs points gets a yes/no confirmation first, and any other coupon is issued at once. Tipo 1
 * goes to the full coupon list; any other tipo opens the coupon URL and logs how it was opened.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.zenvanex.DismissListener;

import model.Cupom;

import texto.TextoUtils;

import util.ContextUtils;

public final class CupomClickListener implements View.OnClickListener {

	public final VerCupomFragment fragment;
	public final int tipo;

	public CupomClickListener(VerCupomFragment fragment, int tipo) {
		this.tipo = tipo;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (this.tipo) {
			case 0:
				// The fragment's listener must be the VerCupomActivity, or the cast below fails.
				ActionMarker controller = this.fragment.listener;
				Cupom loja = this.fragment.cupom;
				VerCupomActivity activity = (VerCupomActivity) controller;

				Bundle bundle = new Bundle();
				bundle.putString("categoria", activity.truncateText(activity.getString(R.string.ga_cupom)));
				bundle.putString("item_id", activity.truncateText(String.valueOf(loja.id)));
				bundle.putString("item_nome", activity.truncateText(loja.nome));
				activity.firebaseAnalytics.logEvent(bundle, "emitir_item_iniciado");

				if (!ContextUtils.isLoggedIn(activity)) {
					Intent intent = new Intent(activity.getApplicationContext(),
							RalratroPlazaApplication.registry.resolve(CadastrarContaActivity.class).getClass());
					// index_tela 108 is passed with request code 4000, so the result returns to
					// the activity's onActivityResult.
					intent.putExtra("index_tela", 108);
					activity.startActivityForResult(intent, 4000);
				} else if (loja.exigePontos()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setTitle(TextoUtils.formatar(activity.getString(R.string.resgatar_cupom)));
					// The user's current loyalty points fill the placeholder in the confirmation
					// message.
					dialog.setMessage(String.format(activity.getString(R.string.usar_pontos_fidelidade), activity.fidelidade.obterPontos()));
					dialog.setCancelable(false);
					dialog.setNegativeButton(R.string.nao, new DismissListener(9));
					dialog.setPositiveButton(R.string.sim, new CupomDialogListener(activity, 3));
					dialog.show();
				} else {
					activity.emitirCupom();
				}

				return;
			case 1:
				this.fragment.irParaTodosOsCupons();
				return;
			default:
				Bundle firebase = new Bundle();
				firebase.putString("categoria", this.fragment.truncarFirebase(this.fragment.getString(R.string.ga_cupom)));
				firebase.putString("item_id", this.fragment.truncarFirebase(String.valueOf(this.fragment.cupom.id)));
				// Only modoAbertura exactly "browser" uses abrirUrlNavegador and logs mini_browser
				// "nao"; null or any other value uses abrirUrl and logs "sim".
				if (this.fragment.cupom.modoAbertura != null && this.fragment.cupom.modoAbertura.equals("browser")) {
					this.fragment.abrirUrlNavegador(this.fragment.cupom.url);
					firebase.putString("mini_browser", this.fragment.truncarFirebase("nao"));
				} else {
					this.fragment.abrirUrl(this.fragment.cupom.url);
					firebase.putString("mini_browser", this.fragment.truncarFirebase("sim"));
				}
				this.fragment.getmFirebaseAnalytics().logEvent(firebase, "abrir_navegador");
		}
	}

}
