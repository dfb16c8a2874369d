package carrossel;

import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;

/**
 * Scrolls the modalidades carousel to the picked item (kind 4).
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
        fragment.modalidadesRecycleView.smoothScrollToPosition(posicao);
    }
}
