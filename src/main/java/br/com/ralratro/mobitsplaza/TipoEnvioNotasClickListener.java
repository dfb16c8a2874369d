/*
 * Records a choice on TipoEnvioNotasActivity: mode 0 sets enviaNotas to TRUE, and any other mode
 * sets it to FALSE.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;

import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

public final class TipoEnvioNotasClickListener implements View.OnClickListener {
	
	public TipoEnvioNotasClickListener(TipoEnvioNotasActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	public final int mode;
	public final TipoEnvioNotasActivity activity;
	
	@Override
	public final void onClick(View view) {
        switch (mode) {
		case 0:
			// The assignment's value is the argument, so the field is set before updateOption()
			// runs.
			activity.updateOption(activity.enviaNotas = Boolean.TRUE);
			break;

		default:
			activity.updateOption(activity.enviaNotas = Boolean.FALSE);
			break;
		}
	}
}
