package br.com.ralratro.mobitsplaza;

import android.content.Intent;

import app.dispatch.ActionReceiver;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the Facebook access token for a sign-in (tipo other than 0) or sign-up (tipo 0) screen;
 * a change is handled as ActionReceiver kind 2 handles the SDK's token broadcast.
 */
public final class TaggedCallback extends AccessTokenTracker {

	public final RalratroBaseActivity activity;
	public final int tipo;

	public TaggedCallback(RalratroBaseActivity activity, int tipo) {
		super();
		this.tipo = tipo;
		this.activity = activity;
	}

	@Override
	protected final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		Intent intent = new Intent("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
		intent.putExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN", oldAccessToken);
		intent.putExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN", currentAccessToken);
		new ActionReceiver(this).onReceive(activity, intent);
	}
}
