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
	 * Expects the object to be a Snackbar, or the cast throws. Finishes the activity only when
	 * finalizar is true.
	 */
	@Override
	public final void onDismissed(Snackbar paramObject, int paramInt) {
		Snackbar resposta = (Snackbar) paramObject;

		if (finalizar) {
			activity.finish();
		}
	}
}
