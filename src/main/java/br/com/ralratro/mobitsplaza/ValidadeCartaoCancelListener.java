/*
 * Dialog button listener for a ValidadeCartaoDialogFragment: mode 0 cancels the fragment's dialog,
 * and any other mode does nothing.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

public final class ValidadeCartaoCancelListener implements DialogInterface.OnClickListener {
	
	public ValidadeCartaoCancelListener(ValidadeCartaoDialogFragment fragment, int id) {
		this.mode = id;
		this.fragment = fragment;
	}

	public final int mode;
	public final ValidadeCartaoDialogFragment fragment;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ValidadeCartaoDialogFragment f = this.fragment;
		switch (mode) {
		case 0:
			// cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
			f.getDialog().cancel();
			break;

		default:
			// unused
			break;
		}
	}
}
