package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

import java.util.ArrayList;
import java.util.List;

import model.CampanhaItem;

/**
 * The mall's coupons with their campaigns, searchable and paged. The app has no request for this
 * list, so it loads into the empty-list view; the search and paging state is what the search,
 * scroll and campaign listeners work on.
 */
public class ListarCuponsActivity extends ListaConteudoActivity<Object> {

    public CancellableTask buscaCupons;
    public String termoBusca = "";
    public View progressBusca;
    public CampanhaPagerAdapter adapter;
    public ViewPager viewPager;
    public List<CampanhaItem> campanhas = new ArrayList<CampanhaItem>();
    public int primeiroItemVisivel;
    public int quantidadeItensVisiveis;
    public int totalItens;
    public int paginaAtual = 1;
    public int paginaBusca = 1;
    public boolean temMaisPaginas;
    public boolean temMaisPaginasBusca;
    public boolean menuBuscaRecolhido = true;
    public ListView listaCupons;
    public View footerCarregando;
    public View viewFiltro;

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_cupons;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lista_cupons;
    }

    public final void limparResultadosBusca() {
        paginaBusca = 1;
        temMaisPaginasBusca = false;
    }

    // showLayout and hideEmptyList under the names the coupon search uses.
    public final void U(int layout) {
        showLayout(layout);
    }

    public final void T() {
        hideEmptyList();
    }

    public final void esconderAvisos() {
        hideEmptyList();
    }

    public final void esvaziarLista() {
        paginaAtual = 1;
        temMaisPaginas = false;
    }

    @Override
    public void carregar() {
        carregarCupons();
    }

    public final void carregarCupons() {
        showEmptyList(null);
    }

    public final void atualizarLista() {
        esvaziarLista();
        carregarCupons();
    }
}
