/*
 * Food-store list for the expansion area: the title and the area come from the "area" extra only
 * when it equals area_alimentacao_expansao. Any other value leaves the title unchanged and makes
 * getArea return null.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class ListarLojasAlimentacaoAreaExpansaoActivity extends ListarLojasAlimentacaoActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void configurarTituloExpansao() {
		if (this.area != null && this.area.length() > 0) {
			if (this.getString(R.string.area_alimentacao_expansao).equals(this.area)) {
				setMenuTitle(this.getString(R.string.actionbar_alimentacao_expansao));
			}
		}
	}

	/**
	 * Returns the extra only on an exact match with area_alimentacao_expansao, so a missing or
	 * different value gives null.
	 */
	@Override
	public final String getArea() {
		if (this.getString(R.string.area_alimentacao_expansao).equals(this.area)) {
			return this.area;
		}
		return null;
	}

}
