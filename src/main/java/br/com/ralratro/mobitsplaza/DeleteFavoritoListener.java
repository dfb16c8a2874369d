package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;

import com.google.android.material.snackbar.Snackbar;

import data.FavoritoProvider;

/**
 * Event listener para resposta da caixa de dialogo da acao de deletar favoritos
 */
public final class DeleteFavoritoListener implements DialogInterface.OnClickListener {

	public final ListarFavoritosActivity activity;
	public final int tipo;

	public DeleteFavoritoListener(ListarFavoritosActivity activity, int tipo) {
		this.tipo = tipo;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// tipo 0 is the cancel button and does nothing.
		switch (this.tipo) {
			case 0:
				return;
			default:
				String[] args = new String[1];
				try {
					// a exclusao direta no banco nao lanca esta excecao; o bloco apenas a trata
					if (false) {
						throw (ErroAoExcluirEntidadeException) null;
					}
					FavoritoProvider dao = this.activity.favoritosDao;
					long lojaId = this.activity.lojaSelecionada.id;
					args[0] = String.valueOf(lojaId);
					// Removes every favorite row for the selected store's id, duplicates included.
					// The list is refreshed afterwards whether or not a row was deleted.
					dao.db.delete("favoritos", "loja_id=?", args);
				} catch (ErroAoExcluirEntidadeException e) {
					Snackbar.make(this.activity.findViewById(R.id.lista_favoritos_layout), R.string.erro_excluir_loja_tente_novamente, Snackbar.LENGTH_LONG).show();
				}

				this.activity.atualizarLista();
		}
	}
}
