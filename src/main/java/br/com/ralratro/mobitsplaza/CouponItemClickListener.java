/*
 * For a tapped campaign page, logs a "ver_lista_de_itens" event and opens the coupon-type list
 * with that campaign attached. Only mode 0 acts; with any other mode the click does nothing.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import model.CampanhaItem;

public final class CouponItemClickListener implements View.OnClickListener {
	
	/**
	 * In mode 0, index is a position in the adapter's cupons.
	 */
	public CouponItemClickListener(int index, int mode, PagerAdapter owner) {
		this.mode  = mode;
		this.owner = owner;
		this.index = index;
	}

	public final int mode;
	public final Object owner;
	public final int index;

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View view) {
		int id = this.index;
		Object o = this.owner;
		switch (mode) {
		case 0: {
		// In mode 0 the owner must be a CampanhaPagerAdapter.
		CampanhaPagerAdapter adapter = (CampanhaPagerAdapter) o;
		// The target is the class of whatever the registry resolves for ListarCuponsTipoActivity,
		// so the started class can differ from ListarCuponsTipoActivity itself.
		Class<?> clazz = RalratroPlazaApplication.registry.resolve(ListarCuponsTipoActivity.class).getClass();
		
		Intent intent = new Intent(adapter.activity.getApplicationContext(), clazz);
		ArrayList<CampanhaItem> camps = adapter.cupons;
		// index must be below cupons.size(), or get() throws; the item is sent as a Parcelable
		// under "campanha_cupom".
		intent.putExtra("campanha_cupom", (Parcelable) camps.get(id));
		Bundle bundle = new Bundle();
		ListarCuponsActivity activity = adapter.activity;
		bundle.putString("categoria", activity.truncateText(activity.getString(R.string.ga_campanha_de_cupom)));
		bundle.putString("item_nome", activity.truncateText(camps.get(id).nome));
		activity.firebaseAnalytics.logEvent(bundle, "ver_lista_de_itens");
		activity.startActivity(intent);
		}
			break;

		}
	}
}
