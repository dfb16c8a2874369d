package br.com.ralratro.mobitsplaza;

import com.google.android.material.snackbar.Snackbar;


/**
 * Callback que finaliza a activity ao ser acionado, quando habilitado.
 */
public final class FinishOnResultListener extends Snackbar.Callback {
	public final VerCupomActivity activity;
	public final boolean finalizar;

	public FinishOnResultListener(VerCupomActivity activity) {
		super();
		this.activity = activity;
		this.finalizar = false;
	}

	/**
	 * Finishes the activity only when finalizar is true.
	 */
	@Override
	public final void onDismissed(Snackbar snackbar, int event) {
		if (finalizar) {
			activity.finish();
		}
	}
}
