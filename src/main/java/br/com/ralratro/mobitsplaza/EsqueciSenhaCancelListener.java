/*
 * Dialog button listener for an EsqueciSenhaDialogFragment: mode 0 cancels the fragment's dialog,
 * and any other mode does nothing.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

public final class EsqueciSenhaCancelListener implements DialogInterface.OnClickListener {
	
	public EsqueciSenhaCancelListener(EsqueciSenhaDialogFragment fragment, int id) {
		this.mode = id;
		this.fragment = fragment;
	}

	public final int mode;
	public final EsqueciSenhaDialogFragment fragment;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EsqueciSenhaDialogFragment f = this.fragment;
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
