/*
 * Click handler for the card payment screen. Tipo 0 opens the camera, or first asks for the camera
 * permission if it is not granted; any other tipo opens the card expiry dialog, seeded with the
 * expiry field's current text.
 */
package br.com.ralratro.mobitsplaza;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Listener de clique para PagarTicketNEPOSActivity.
 */
public final class CardActionClickListener implements View.OnClickListener {

	public final PagarTicketNEPOSActivity activity;
	public final int tipo;

	public CardActionClickListener(PagarTicketNEPOSActivity activity, int tipo) {
		this.tipo = tipo;
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		switch (this.tipo) {
			case 0:
				if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED)
				{
					this.activity.abrirCamera();
				} else {
					// Request code 1; the camera is not opened here after a grant, since the
					// answer goes to the activity.
					ActivityCompat.requestPermissions(this.activity, new String[] { Manifest.permission.CAMERA }, 1);
				}
				return;
			default:
				ValidadeCartaoDialogFragment validadeFragment = new ValidadeCartaoDialogFragment();
				Bundle args = new Bundle();

				args.putString(ValidadeCartaoDialogFragment.VALIDADE, this.activity.campoValidade.getText().toString());
				validadeFragment.setArguments(args);
				validadeFragment.show(this.activity.getSupportFragmentManager(), "ValidadeCartaoDialogFragment");
		}
	}
}
