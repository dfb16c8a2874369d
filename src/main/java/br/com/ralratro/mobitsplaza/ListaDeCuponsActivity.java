/*
 * Coupon variant of the list template. Instead of two-line rows, the results go to a
 * registry-resolved ListarCuponsFragment placed in the list container, and the fragment's
 * selection callback leads back to abrir.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;

import model.Cupom;

/**
 * Base of the coupon lists: the coupons show in a ListarCuponsFragment, which gets the screen's
 * extras (a store's own list, "veioDaLoja", hides the store), and a picked coupon opens.
 */
public abstract class ListaDeCuponsActivity extends ListaConteudoActivity<Cupom> implements OnCupomSelecionadoListener {

    protected ListarCuponsFragment listaFragment;

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_cupons;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lista_cupons_tipo;
    }

    @Override
    protected void mostrarItens() {
        // The fragment gets a copy of the intent's extras, so its arguments do not share the
        // intent's bundle. With no extras it gets an empty bundle.
        Bundle argumentos = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        argumentos.putParcelableArrayList("cupons", new ArrayList<Cupom>(itens));
        ListarCuponsFragment lista = RalratroPlazaApplication.registry.resolve(ListarCuponsFragment.class);
        lista.setArguments(argumentos);
        // commitNow runs the transaction at once, so the fragment's view exists before listar is
        // called.
        mostrarFragment(lista);
        // ListFragment takes the list's taps for itself when its view is made; they go back to
        // the coupon listener.
        lista.listar();
        // The field is set only once the fragment is shown, so subclasses can later update the
        // adapter it holds.
        listaFragment = lista;
    }

    protected final void mostrarFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.lista_itens, fragment).commitNow();
    }

    @Override
    public void onCupomSelecionado(Cupom cupom) {
        abrir(cupom);
    }
}
