/*
 * A Runnable that moves the fragment's modalidade carousel selection to the given position and
 * then has the fragment show that modalidade.
 */
package ui;

import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;

import cliente.Modalidade;

/**
 * Marks the picked modalidade in the carousel and shows its coupons (kind 13).
 */
public final class ExibirModalidade implements Runnable {

    public final ListarCuponsDeModalidadeFidelidadeFragment fragment;
    public final int posicao;
    public final Modalidade modalidade;
    public final int tipo;

    public ExibirModalidade(ListarCuponsDeModalidadeFidelidadeFragment fragment, int posicao, Modalidade modalidade, int tipo) {
        this.fragment = fragment;
        this.posicao = posicao;
        this.modalidade = modalidade;
        this.tipo = tipo;
    }

    @Override
    public void run() {
        fragment.modalidadesAdapter.posicaoSelecionada = posicao;
        // The position is stored before notifying, so the rebind draws the new highlight; without
        // the notify, the old item would stay marked.
        fragment.modalidadesAdapter.notifyDataSetChanged();
        fragment.tratarExibicaoModalidade(modalidade);
    }
}
