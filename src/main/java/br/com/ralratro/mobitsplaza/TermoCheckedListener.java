/*
 * When the box is checked, opens the terms-of-use screen for result 107, but only if the activity
 * requires the terms and this user's acceptance flag is absent or false. Acceptance is stored per
 * user in the TERMODEUSO preferences under ACEITETERMOV1 plus the user id; unchecking does
 * nothing.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

public final class TermoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final PagarTicketNEPOSActivity activity;

	public TermoCheckedListener(PagarTicketNEPOSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!this.activity.getSharedPreferences("TERMODEUSO", Context.MODE_PRIVATE).getBoolean("ACEITETERMOV1" + this.activity.usuario.obterId(), false) &&
					this.activity.exigirTermo) {
				Intent i = new Intent(this.activity.getApplicationContext(),
						RalratroPlazaApplication.registry.resolve(TermoDeUsoActivity.class).getClass());
				i.putExtra("URL", "file:///android_asset/estacionamento_termo_uso.html");
				this.activity.startActivityForResult(i, 107);
			}
		}
	}
}
