/*
 * Callback for a tap on a coupon row of an unlocked modalidade.
 */
package adapter;

import model.Cupom;

/**
 * Told when a coupon of an unlocked modalidade is tapped.
 */
public interface CuponsModalidadeListener {

    void onCupomSelecionado(Cupom cupom);
}
