/*
 * Store list for the expansion area, which getArea returns only when the "area" extra equals
 * area_loja_expansao and otherwise returns as null.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class ListarLojasAreaExpansaoActivity extends ListarLojasActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override 
	public final void onBackPressed() {
		this.setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * An exact match is required; the inherited configurarTituloExpansao uses the same string to
	 * set the title.
	 */
	@Override
	public final String getArea() {
		if (this.getString(R.string.area_loja_expansao).equals(this.area)) {
			return this.area;
		}
		return null;
	}

}
