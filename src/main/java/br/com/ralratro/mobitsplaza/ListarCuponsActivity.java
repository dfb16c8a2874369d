/*
 * Paged coupon list with search and a campaign pager above it. The first load goes through the
 * base's carregar. Later pages, refreshes and searches go through carregarCupons, which chooses
 * the page counter by whether termoBusca is set. conexaoRetornouComSucesso merges each page into
 * itens, refreshes the campaigns and repaints the fragment built in onPostCreate. The scroll,
 * search, collapse and close listeners drive these methods through this activity.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

import java.util.ArrayList;

import model.CampanhaItem;
import model.Cupom;

import request.CuponsRequest;

/**
 * The mall's coupons, a page at a time as the list is scrolled to its end, with the coupon
 * campaigns above them. The search box (three letters or more) lists the coupons whose name has
 * the term; closing it brings the whole list back. A coupon opens as on the home screen, a
 * campaign opens its coupons.
 */
public class ListarCuponsActivity extends ListaDeCuponsActivity {

    /**
     * Holds the running search page; plain-list pages go into conexao instead.
     */
    public CancellableTask buscaCupons;
    public String termoBusca = "";
    public View progressBusca;
    public CampanhaPagerAdapter adapter;
    public ViewPager viewPager;
    public final ArrayList<CampanhaItem> campanhas = new ArrayList<CampanhaItem>();
    public int primeiroItemVisivel;
    public int quantidadeItensVisiveis;
    public int totalItens;
    /**
     * Both page counters start at 1. Page 1 of the plain list is the one loaded behind the dialog.
     */
    public int paginaAtual = 1;
    public int paginaBusca = 1;
    public boolean temMaisPaginas;
    public boolean temMaisPaginasBusca;
    public boolean menuBuscaRecolhido = true;
    public ListView listaCupons;
    public View footerCarregando;
    public View viewFiltro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading footer is one ProgressBar made here. terminarCarregamento removes this same
        // view, so it must not be replaced by a new one.
        footerCarregando = new ProgressBar(this);
        progressBusca = findViewById(R.id.lista_cupons_progress_busca);
        viewFiltro = findViewById(R.id.lista_cupons_filtro);
        viewPager = findViewById(R.id.lista_cupons_campanhas);
        // The adapter wraps campanhas itself, so each success changes that list in place and
        // notifies the adapter instead of building a new one.
        adapter = new CampanhaPagerAdapter(this, this, campanhas);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CouponPageChangeListener(this));
    }

    /**
     * The list is there from the start (once the screen can show fragments), empty until the
     * first page arrives.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This calls the coupon base's version, not this class's override: it builds and shows the
        // fragment, which the override later only updates. It must run before any page is shown,
        // because the override reads listaFragment, which only this call sets.
        super.mostrarItens();
        // The fragment was committed with commitNow, so its list view can already be found here.
        listaCupons = findViewById(android.R.id.list);
        listaCupons.setOnScrollListener(new CuponsScrollListener(this));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lista_cupons;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        // The first page of the whole list, with no search term.
        return new CuponsRequest(this, 1, "");
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(4, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_buscar, menu);
        getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
        MenuItem busca = menu.findItem(R.id.menu_bt_busca);
        busca.setOnActionExpandListener(new CuponsSearchCollapseListener(this, menu));
        SearchView searchView = (SearchView) busca.getActionView();
        searchView.setQueryHint(getString(R.string.buscar));
        searchView.setOnQueryTextListener(new BuscaTextoListener(4, this));
        searchView.setOnCloseListener(new CallbackDispatcher(4, this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_atualizar) {
            // Refresh resets the plain-list counters, then reloads. With no term it reloads page 1
            // behind the dialog; with a term it reloads the current search page.
            atualizarLista();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void limparResultadosBusca() {
        // Resets the search counters and also the plain-list ones, through esvaziarLista.
        paginaBusca = 1;
        temMaisPaginasBusca = false;
        esvaziarLista();
    }

    /**
     * itens itself is left alone; it is replaced when a page 1 answer arrives.
     */
    public final void esvaziarLista() {
        paginaAtual = 1;
        temMaisPaginas = false;
    }

    /**
     * Loads the current page: of the search results while there is a term (into buscaCupons), of
     * the whole list otherwise (into conexao, the first page behind the loading dialog).
     */
    public final void carregarCupons() {
        // With no term and paginaAtual 1, this is a full reload through carregar, with the dialog
        // and cancel listener. With no term and paginaAtual 3, it sends a request for page 3
        // without the dialog. With the term "pizza" and paginaBusca 2, it asks for page 2 of that
        // search.
        if (termoBusca.isEmpty() && paginaAtual == 1) {
            carregar();
            return;
        }
        CuponsRequest pagina = new CuponsRequest(this, termoBusca.isEmpty() ? paginaAtual : paginaBusca, termoBusca);
        if (termoBusca.isEmpty()) {
            // Plain-list pages go into conexao, which the base's onDestroy cancels.
            conexao = pagina;
        } else {
            buscaCupons = pagina;
        }
        pagina.executar();
    }

    public final void atualizarLista() {
        esvaziarLista();
        carregarCupons();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void conexaoRetornouComSucesso(CancellableTask task) {
        CuponsRequest pagina = (CuponsRequest) task;
        // progressDialog always exists here, because the first load in onCreate creates it.
        // Dismissing it when it is already closed does nothing.
        terminarCarregamento();
        // A page 1 answer replaces the list, and later pages are appended. For example, 20 coupons
        // on page 1 and 20 on page 2 leave 40 in itens.
        if (pagina.pagina == 1) {
            itens.clear();
        }
        itens.addAll((ArrayList<Cupom>) pagina.getResultado());
        // The answer's own term, not the current termoBusca, decides which has-more flag it sets,
        // so a late answer still updates its own counter.
        if (pagina.busca.isEmpty()) {
            temMaisPaginas = pagina.temMaisPaginas;
        } else {
            temMaisPaginasBusca = pagina.temMaisPaginas;
        }
        // Every page's answer replaces the campaigns, and the filter view shows only when there is
        // at least one campaign.
        campanhas.clear();
        campanhas.addAll(pagina.campanhas);
        adapter.notifyDataSetChanged();
        viewFiltro.setVisibility(campanhas.isEmpty() ? View.GONE : View.VISIBLE);
        // exibir shows the empty view when there are no coupons, and otherwise calls this class's
        // mostrarItens to refresh the fragment.
        exibir();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        terminarCarregamento();
        // The base then dismisses the dialog again and shows either the no-internet view or the
        // snackbar.
        super.conexaoRetornouComErro(task);
    }

    private void terminarCarregamento() {
        progressDialog.dismiss();
        progressBusca.setVisibility(View.GONE);
        // Removing the footer when it was never added does nothing.
        listaCupons.removeFooterView(footerCarregando);
    }

    /**
     * A new page goes into the list already shown.
     */
    @Override
    protected void mostrarItens() {
        // Copies itens into the fragment's adapter list in place and notifies it; this depends on
        // listaFragment, which is set in onPostCreate.
        listaFragment.adapter.cupons.clear();
        listaFragment.adapter.cupons.addAll(itens);
        listaFragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected void abrir(Cupom cupom) {
        // The screen's class comes from the registry, so a replacement coupon screen is the one
        // opened.
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(VerCupomActivity.class).getClass());
        intent.putExtra("cupom", cupom);
        startActivity(intent);
    }
}
