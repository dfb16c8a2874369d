/*
 * Forwards carousel taps to the coupon modalidade fragment.
 */
package listener;

import android.view.View;

import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;

/**
 * A tapped carousel item. Kind 14 selects a modalidade in ListarCuponsDeModalidadeFidelidadeFragment.
 */
public final class CarrosselListener {

    public final int tipo;
    public final Object alvo;

    public CarrosselListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    /**
     * tipo is never checked: every tap goes to the fragment's static handler, and an alvo of any
     * other type fails the cast.
     */
    public final void aoClicar(View view, int posicao) {
        ListarCuponsDeModalidadeFidelidadeFragment.aoClicarNoCarrossel((ListarCuponsDeModalidadeFidelidadeFragment) alvo, view, posicao);
    }
}
