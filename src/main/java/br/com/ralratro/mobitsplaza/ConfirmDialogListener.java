/*
 * Dialog button handler whose action depends on tipo. Tipo 0 closes the account deletion screen
 * with result 1, tipo 1 passes the partners screen to ContextUtils.processarConfirmacao, and any
 * other tipo hands everything to IntegradorCadastroAntecipado. For tipos 0 and 1 nothing happens
 * unless confirmado is true, and the button index is ignored.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipado;

import api.request.ConexaoListener;

import util.ContextUtils;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	public final int tipo;
	public final ConexaoListener alvo;
	public final boolean confirmado;

	public ConfirmDialogListener(ConexaoListener alvo, boolean confirmado, int tipo) {
		this.tipo = tipo;
		this.alvo = alvo;
		this.confirmado = confirmado;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.tipo) {
			case 0:
				ExcluirContaActivity excluirConta = (ExcluirContaActivity) this.alvo;
				if (this.confirmado) {
					excluirConta.setResult(1);
					excluirConta.finish();
				}
				break;
			case 1:
				ParceirosActivity parceiros = (ParceirosActivity) this.alvo;
				if (this.confirmado) {
					ContextUtils.processarConfirmacao(parceiros);
				}
				break;
			default:
				IntegradorCadastroAntecipado.onDialogoClicado((IntegradorCadastroAntecipado) this.alvo, this.confirmado, dialog, which);
		}
	}
}
