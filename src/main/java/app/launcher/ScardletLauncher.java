/*
 * Supplies the Scardlet values ConnectionLauncher needs: its URL, lowercase item name, title and
 * fallback screen, using request code 101.
 */
package app.launcher;

import br.com.ralratro.mobitsplaza.IntervencaoScardletActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.ClienteFidelidade;

import java.util.Date;

public final class ScardletLauncher extends ConnectionLauncher {
	/**
	 * Holds the same activity the superclass field holds.
	 */
	public final RalratroBaseActivity activity;
	
	public ScardletLauncher(RalratroBaseActivity activity) {
		super(activity, 101);
		this.activity = activity;
	}
	
	@Override
	public final boolean isAvailable() {
		ClienteFidelidade client = new ClienteFidelidade(activity);
		Date scardletDate = client.getScardletDate();
		Date scardletCheck = client.getScardletCheckDate();
		// True only when the Scardlet date is strictly later than the last check date; equal dates
		// send the user to IntervencaoScardletActivity.
		return scardletDate.after(scardletCheck);
	}
	
	@Override
	public final String getUrl() {
		return activity.getString(R.string.scardlet_url);
	}

	@Override
	public final String getItemName() {
		return activity.getString(R.string.scardlet_parceiro).toLowerCase();
	}

	@Override
	public final String getActionBarTitle() {
		return activity.getString(R.string.actionbar_scardlet);
	}

	@Override
	public final Class<?> getTargetActivity() {
		return IntervencaoScardletActivity.class;
	}
}
