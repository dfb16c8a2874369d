/*
 * Button listener for MinhaContaActivity's logout dialogs. Mode 0 clears the stored session and
 * the analytics user data, then sets RESULT_OK. Mode 1 does nothing. Any other mode logs
 * "logout_iniciado", shows a progress dialog and sends a LogoutRequest with the token and device
 * ID.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.LogoutRequest;
import util.ContextUtils;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
	
	public LogoutDialogListener(MinhaContaActivity activity, int id) {
		this.mode = id;
		this.activity = activity;
	}

	public final int mode;
	public final MinhaContaActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MinhaContaActivity act = activity;
		switch (mode) {
		case 0:
			Context appContext = act.appContext;
			ContextUtils.limparSessao(appContext);
			act.setResult(Activity.RESULT_OK, new Intent());
			act.logout(appContext);
			break;
		case 1:
			break;
		default:
			act.firebaseAnalytics.logEvent(null, "logout_iniciado");
			// setCancelable(false) keeps back presses from closing the dialog. The dialog and the
			// request are both kept on the activity.
			act.progressDialog = ProgressDialog.show(act, null, act.getString(R.string.carregando), true);
			act.progressDialog.setCancelable(false);
			act.logoutRequest = new LogoutRequest(act, ContextUtils.getToken(act), RalratroPlazaApplication.getDeviceId(act));
			act.logoutRequest.executar();
			break;
		}
	}
}
