package br.com.ralratro.mobitsplaza;

import android.content.SharedPreferences;
import android.net.Uri;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class SplashResultCallback implements OnSuccessListener<PendingDynamicLinkData>, OnFailureListener {
	
	public SplashResultCallback(SplashActivity activity) {
		this.activity = activity;
	}

	public final SplashActivity activity;
	
	@Override
	public final void onSuccess(PendingDynamicLinkData operationResult) {
		// A null result leaves splashDone and primeiroAcesso unchanged.
		if (operationResult != null) {
			activity.splashDone = true;
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(R.string.shared_pref_prefix), 0).edit();
			editor.putBoolean("primeiroAcesso", false);
			editor.apply();
			
			Uri uri = operationResult.getLink();
			// The t query parameter picks the screen. No link, an empty value or one not listed
			// below opens nothing.
			String parametro = uri == null ? null : uri.getQueryParameter("t");
			if (parametro != null && !parametro.isEmpty()) {
				
				switch (parametro) {
				
					case "evento": 
						activity.openEvento(uri);
						break;
						
					case "espetaculo": 
						activity.openEspetaculo(uri);
						break;
						
					case "promo": 
						activity.openPromo(uri);
						break;
						
					case "cupom": 
						activity.openCupom(uri);
						break;
					
					case "filme": 
						activity.openFilme(uri);
						break;

					default:
						// A link to no screen leaves the splash to go on to the home screen.
						activity.splashDone = false;
				}
			} else {
				activity.splashDone = false;
			}
		}
	}

	@Override
	public final void onFailure(Exception e) {
	}
}
