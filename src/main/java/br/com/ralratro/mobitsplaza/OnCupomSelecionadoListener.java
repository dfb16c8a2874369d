/*
 * A single callback that hands the chosen Cupom to the list's host.
 */
package br.com.ralratro.mobitsplaza;

import model.Cupom;

/**
 * The host of a coupon list, told which coupon was picked.
 */
public interface OnCupomSelecionadoListener {

    void onCupomSelecionado(Cupom cupom);
}
