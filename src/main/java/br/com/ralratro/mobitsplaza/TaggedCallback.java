package br.com.ralratro.mobitsplaza;

import eventos.BaseCallback;

/**
 * Stores an activity and a tipo; adds nothing to BaseCallback.
 */
public final class TaggedCallback extends BaseCallback {

	public final RalratroBaseActivity activity;
	public final int tipo;

	public TaggedCallback(RalratroBaseActivity activity, int tipo) {
		super();
		this.tipo = tipo;
		this.activity = activity;
	}
}
