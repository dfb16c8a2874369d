/*
 * A Runnable that smooth-scrolls the fragment's modalidades RecyclerView so the item at posicao
 * ends centred. It reads the RecyclerView when it runs, not when it is built.
 */
package carrossel;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.CenterSmoothScroller;

import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;

/**
 * Scrolls the modalidades carousel until the picked item is centred (kind 4).
 */
public final class PosicionarCarrossel implements Runnable {

    public final int posicao;
    public final int tipo;
    public final ListarCuponsDeModalidadeFidelidadeFragment fragment;

    public PosicionarCarrossel(int posicao, int tipo, ListarCuponsDeModalidadeFidelidadeFragment fragment) {
        this.posicao = posicao;
        this.tipo = tipo;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecyclerView carrossel = fragment.modalidadesRecycleView;
        CenterSmoothScroller scroller = new CenterSmoothScroller(carrossel.getContext());
        scroller.setTargetPosition(posicao);
        // Needs a layout manager on the carousel by then; a new scroller is made each run, and it
        // sets the speed and the centred end position.
        carrossel.getLayoutManager().startSmoothScroll(scroller);
    }
}
