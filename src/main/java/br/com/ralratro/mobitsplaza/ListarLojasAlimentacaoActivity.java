/*
 * Narrows the store list to food outlets: the area becomes area_alimentacao_padrao and
 * isAlimentacao returns true, so the inherited request, cache delete, fragment arguments and
 * analytics all target food stores. The error callback repeats the parent's handling without
 * collapsing the search view, and falls back to cached food stores for codes -1000 and -1002. The
 * empty list uses its own image.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.util.Log;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.LojasRequest;

import com.google.android.material.snackbar.Snackbar;

public class ListarLojasAlimentacaoActivity extends ListarLojasActivity {

	@Override
	public String getArea() {
		// This area feeds LojasRequest, the cache delete and the screen name.
		return this.getString(R.string.area_alimentacao_padrao);
	}

	@Override
	public boolean isAlimentacao() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void conexaoRetornouComErro(CancellableTask job) {
		// Only the dialog is closed here; the search view is left as it is.
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		String mensagemErro = job.erro.obterMensagem();

		if (job instanceof LojasRequest) {
            // Codes -1000 and -1002 count cached food stores, showing them or the no-internet
            // layout; other codes are logged and shown in a Snackbar.
            if (job.erro.codigo == -1000 || job.erro.codigo == -1002) {
                this.verificarListaVazia(true);
            } else {
                Log.e(this.getClass().getSimpleName(), this.getResources().getString(R.string.erro_conexao_lojas_alimentacao) + job.erro);
                Snackbar.make(this.findViewById(R.id.lista_lojas_layout), mensagemErro, Snackbar.LENGTH_LONG).show();
            }
		}
	}

	@Override
	public final int getEmptyImageRes() {
		return R.drawable.vazio_alimentacao;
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

}
