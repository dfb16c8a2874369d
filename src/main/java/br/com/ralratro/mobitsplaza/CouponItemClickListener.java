package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.l_2;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.datepicker.x_2;

import java.util.ArrayList;

import model.CampanhaItem;

public final class CouponItemClickListener implements View.OnClickListener {
	
	/**
	 * In mode 0, index is a position in the adapter's cupons. In other modes it is the first
	 * argument to o_2.a.
	 */
	public CouponItemClickListener(int index, int mode, n2.a_2 owner) {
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
		// In mode 0 the owner must be a CampanhaPagerAdapter. Other modes need an x_2.
		CampanhaPagerAdapter adapter = (CampanhaPagerAdapter) o;
		Class<?> clazz = RalratroPlazaApplication.registry.resolve(ListarCuponsTipoActivity.class).getClass();
		
		Intent intent = new Intent(adapter.activity.getApplicationContext(), clazz);
		ArrayList<CampanhaItem> camps = adapter.cupons;
		// Each CampanhaItem is cast to Parcelable, so every item here must implement it.
		intent.putExtra("campanha_cupom", (Parcelable) camps.get(id));
		Bundle bundle = new Bundle();
		ListarCuponsActivity activity = adapter.activity;
		bundle.putString("categoria", activity.truncateText(activity.getString(R.string.ga_campanha_de_cupom)));
		bundle.putString("item_nome", activity.truncateText(camps.get(id).nome));
		activity.firebaseAnalytics.a(bundle, "ver_lista_de_itens");
		activity.startActivity(intent);
		}
			break;

		default: {
			// keeps the picked year's month within the calendar's bounds
			x_2 adapter = (x_2) o;
			o_2 year = o_2.a(id, adapter.d.M.K);
			l_2 material = adapter.d;
			c_2 calendar = material.L;
			o_2 first = calendar.J;
			// Compared by J: a value before first becomes first, a value after last becomes last,
			// and anything else is kept.
			if (year.J.compareTo(first.J) < 0) {
				year = first;
			} else {
				o_2 last = calendar.K;
				year = year.J.compareTo(last.J) > 0 ? last : year;
			}
			material.l(year);
			material.m(1);
		}
			break;
		}
	}
}
