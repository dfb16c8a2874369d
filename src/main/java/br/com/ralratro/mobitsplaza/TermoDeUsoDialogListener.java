/*
 * Button listener for TermoDeUsoRalratroPlazaActivity dialogs. Mode 0 dismisses the dialog and
 * finishes the activity. Mode 1 starts the registry's class for DestaquesActivity. Mode 2 only
 * dismisses the dialog. Mode 3 finishes with RESULT_CANCELED. Other modes do nothing.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class TermoDeUsoDialogListener implements DialogInterface.OnClickListener {
	
	public TermoDeUsoDialogListener(TermoDeUsoRalratroPlazaActivity activity, int id) {
		this.mode = id;
		this.activity = activity;
	}

	public final int mode;
	public final TermoDeUsoRalratroPlazaActivity activity;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TermoDeUsoRalratroPlazaActivity act = this.activity;
		switch (mode) {
		case 0: 
			dialog.dismiss();
			act.finish();
			break;
		case 1: {
			Class<?> destClazz = RalratroPlazaApplication.registry.resolve(DestaquesActivity.class).getClass();
			Intent intent = new Intent(act.getApplicationContext(), destClazz);
			// CLEAR_TOP reuses an instance already in the task and closes the activities above it;
			// this mode neither dismisses the dialog nor finishes the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
		}
			break;
		
		case 2:
			dialog.dismiss();
			break;

		case 3:
			act.setResult(Activity.RESULT_CANCELED, new Intent());
			act.finish();
			break;
		}
	}
}
