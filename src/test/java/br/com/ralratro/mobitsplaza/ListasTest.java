/*
 * Tests the list screens built on ListaConteudoActivity and the coupon lists. Most tests add items
 * to servidor.dados() before the screen loads, then reach the list by a click from the home
 * screen, a store screen or a Menu entry. abrirLista turns the intent the origin started into the
 * real activity and waits for it. linhas reads rows as text, and tocarNaLinha clicks a row and
 * returns the intent that click started. Rows are checked at fixed positions, so each index
 * depends on how many items the served data already holds before the additions.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;
import java.util.List;

import model.Loja;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The list screens opened from the home screen, a store and the Menu, and the detail screens
 * opened by a link that carries only an id.
 */
public class ListasTest extends AppTest {

    /**
     * Starts the screen the activity started last, as the system would, and waits for its list.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ListaConteudoActivity<?>> T abrirLista(Activity origem) throws Exception {
        // If the origin started nothing, the intent is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        // The cast to T is checked only against the erased bound; a wrong expected type fails with
        // ClassCastException at the caller's assignment.
        T lista = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The wait uses the list's own progress dialog, so callers see a finished load or its
        // empty or offline state.
        esperar(() -> !lista.progressDialog.isShowing());
        return lista;
    }

    private DestaquesActivity inicio() {
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        // The map must be non-empty as well: an empty map with the dialog closed is the failure
        // state.
        esperar(() -> !inicio.destaquesMap.isEmpty() && !inicio.loadingDialog.isShowing());
        return inicio;
    }

    private static MenuActivity menuComEntrada(String entrada) {
        MenuActivity menu = abrir(MenuActivity.class);
        tocarNaEntrada(menu, entrada);
        return menu;
    }

    /**
     * The rows of the list view under id, as "name | detail".
     */
    private static List<String> linhas(Activity tela, int id) {
        ListView lista = tela.findViewById(id);
        // populateItems makes the ListView create child rows from its adapter; without it
        // getChildCount would not reflect the rows, since no layout pass runs.
        shadowOf(lista).populateItems();
        List<String> linhas = new ArrayList<String>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            View linha = lista.getChildAt(i);
            // A row without a text2 view gives only its name, with no " | " part.
            TextView detalhe = linha.findViewById(android.R.id.text2);
            // For example, a name "Trem Noturno" with detail "21:30" becomes "Trem Noturno |
            // 21:30".
            linhas.add(((TextView) linha.findViewById(android.R.id.text1)).getText() + (detalhe == null ? "" : " | " + detalhe.getText()));
        }
        return linhas;
    }

    private static Intent tocarNaLinha(Activity tela, int id, int posicao) {
        shadowOf((ListView) tela.findViewById(id)).performItemClick(posicao);
        return shadowOf(tela).getNextStartedActivity();
    }

    @Test
    public void verTodosDoInicioListamEventosFilmesENoticiasEAbremODetalhe() throws Exception {
        // Each added item is expected at index 2 of its list, after the items already served.
        servidor.dados().getJSONArray("eventos").put(new JSONObject().put("id", 13).put("nome", "Coral de Natal").put("data", "23/12/2026"));
        servidor.dados().getJSONArray("filmes").put(new JSONObject().put("id", 23).put("nome", "Trem Noturno").put("horarios", "21:30"));
        // The news text is HTML, yet its row must read as plain text without the tags.
        servidor.dados().getJSONArray("noticias").put(new JSONObject().put("id", 33).put("titulo", "Papai Noel chegou").put("texto", "<p>Todos os <b>dias</b></p>"));
        // Each row holds the see-all button id, the expected row text, the detail screen class,
        // and the extra key under which the item is passed.
        Object[][] secoes = {
                {R.id.destaques_eventos_ver_todos, "Coral de Natal | 23/12/2026", EventoActivity.class, "evento"},
                {R.id.destaques_filmes_ver_todos, "Trem Noturno | 21:30", FilmeActivity.class, "filme"},
                {R.id.destaques_noticias_ver_todos, "Papai Noel chegou | Todos os dias", NoticiaActivity.class, "noticia"},
        };
        DestaquesActivity inicio = inicio();
        for (Object[] secao : secoes) {
            inicio.findViewById((Integer) secao[0]).performClick();
            ListaConteudoActivity<?> lista = abrirLista(inicio);
            assertEquals(secao[1], linhas(lista, R.id.lista_itens).get(2));
            Intent detalhe = tocarNaLinha(lista, R.id.lista_itens, 2);
            assertEquals(((Class<?>) secao[2]).getName(), detalhe.getComponent().getClassName());
            // The name is the expected text before " | ", for example "Trem Noturno" from "Trem
            // Noturno | 21:30". It is compared with the parcelled model's JSON, using "titulo" for
            // news and "nome" for the others.
            assertEquals(secao[1].toString().split(" \\| ")[0], ((model.ModeloJson) detalhe.getParcelableExtra((String) secao[3])).json.optString(secao[3].equals("noticia") ? "titulo" : "nome"));
        }
    }

    @Test
    public void promocoesDoInicioAbremAPromocaoOuAPromocaoComCpf() throws Exception {
        // Logging in matters here: row 0 is the promotion that opens the other package's
        // PromocoesActivity with the code and CPF extras, while row 1 opens PromocaoActivity.
        entrarComo(0);
        DestaquesActivity inicio = inicio();
        inicio.findViewById(R.id.destaques_promos_ver_todos).performClick();
        ListarPromocoesActivity promocoes = abrirLista(inicio);
        assertEquals("Semana do Livro | 20% em todos os livros.", linhas(promocoes, R.id.lista_itens).get(1));
        assertEquals(PromocaoActivity.class.getName(), tocarNaLinha(promocoes, R.id.lista_itens, 1).getComponent().getClassName());
        Intent comCpf = tocarNaLinha(promocoes, R.id.lista_itens, 0);
        assertEquals(br.com.ralratro.zenvanex.PromocoesActivity.class.getName(), comCpf.getComponent().getClassName());
        assertEquals("7", comCpf.getStringExtra("codigo"));
        assertEquals("52998224725", comCpf.getStringExtra("cpf"));
    }

    @Test
    public void espetaculosEServicosDoMenuListam() throws Exception {
        servidor.dados().getJSONArray("espetaculos").put(new JSONObject().put("id", 62).put("nome", "Auto de Natal").put("descricao", "Domingo às 18h"));
        // The Menu entry is found by its visible label, so renaming the entry breaks this lookup.
        ListarEspetaculosActivity espetaculos = abrirLista(menuComEntrada("Espetáculos"));
        assertEquals("Auto de Natal | Domingo às 18h", linhas(espetaculos, R.id.lista_itens).get(1));
        Intent espetaculo = tocarNaLinha(espetaculos, R.id.lista_itens, 1);
        assertEquals(EspetaculoActivity.class.getName(), espetaculo.getComponent().getClassName());

        servidor.dados().getJSONArray("servicos").put(new JSONObject().put("nome", "Guarda-volumes").put("descricao", "Subsolo"));
        ListarServicosDoShoppingActivity servicos = abrirLista(menuComEntrada("Serviços"));
        assertEquals("Guarda-volumes | Subsolo", linhas(servicos, R.id.lista_itens).get(2));
    }

    @Test
    public void vitrineECuponsDaLojaListamSoOsDaLoja() throws Exception {
        // loja_id 1 ties the new offer to the first served store, the one opened below. The whole
        // list is compared, so offers of other stores must not appear.
        servidor.dados().getJSONArray("ofertas").put(new JSONObject().put("id", 43).put("nome", "Agenda 2027").put("descricao", "Por R$ 39,90").put("loja_id", 1));
        Loja loja = new Loja(servidor.dados().getJSONArray("lojas").getJSONObject(0));
        // The store is built from the first served store and passed as a Loja under "loja".
        LojaActivity tela = abrir(LojaActivity.class, new Intent(app(), LojaActivity.class).putExtra("loja", loja));
        tela.findViewById(R.id.bt_ir_vitrine_loja).performClick();
        ListarOfertasActivity ofertas = abrirLista(tela);
        assertEquals("[Tênis de corrida | Por R$ 199,90, Agenda 2027 | Por R$ 39,90]", linhas(ofertas, R.id.lista_itens).toString());
        Intent oferta = tocarNaLinha(ofertas, R.id.lista_itens, 1);
        assertEquals(GaleriaFotosOfertaActivity.class.getName(), oferta.getComponent().getClassName());
        // The gallery must be told it was opened from the offer list.
        assertTrue(oferta.getBooleanExtra("veioDaListaOfertas", false));

        tela.findViewById(R.id.bt_ir_cupons).performClick();
        ListarCuponsTipoActivity cupons = abrirLista(tela);
        // Coupon lists use android.R.id.list and Cupom items, so they are read through the adapter
        // instead of linhas.
        ListView lista = cupons.findViewById(android.R.id.list);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Leve 3 pague 2", ((model.Cupom) lista.getAdapter().getItem(1)).nome);
        shadowOf(lista).performItemClick(1);
        Intent cupom = shadowOf(cupons).getNextStartedActivity();
        assertEquals(VerCupomActivity.class.getName(), cupom.getComponent().getClassName());
        assertEquals(504, ((model.Cupom) cupom.getParcelableExtra("cupom")).id);
    }

    @Test
    public void meusCuponsMostramOsEmitidosComOCodigoDaReserva() throws Exception {
        entrarComo(0);
        // Gives issued coupon "501" a reservation code; the single row must pass it on in the
        // coupon parcelable.
        servidor.dados().getJSONObject("cupons_emitidos").getJSONObject("501").put("codigo_reserva", "RES-501");
        ListarMeusCuponsActivity meus = abrirLista(menuComEntrada("Meus cupons"));
        ListView lista = meus.findViewById(android.R.id.list);
        assertEquals(1, lista.getAdapter().getCount());
        shadowOf(lista).performItemClick(0);
        Intent cupom = shadowOf(meus).getNextStartedActivity();
        assertEquals(CupomActivity.class.getName(), cupom.getComponent().getClassName());
        assertEquals("RES-501", ((model.Cupom) cupom.getParcelableExtra("cupom")).codigo);
    }

    @Test
    public void listaVaziaOuSemInternetMostraSeuAviso() throws Exception {
        // An empty "servicos" array must bring up the empty layout with the no-services text.
        servidor.dados().put("servicos", new org.json.JSONArray());
        DestaquesActivity inicio = inicio();
        inicio.findViewById(R.id.destaques_servicos_botao).performClick();
        ListarServicosDoShoppingActivity vazia = abrirLista(inicio);
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.lista_vazia_layout).getVisibility());
        assertEquals(app().getString(R.string.sem_servicos), ((TextView) vazia.findViewById(R.id.lista_vazia_texto)).getText().toString());

        // Offline, the same button opens a new list screen that shows the no-internet layout and
        // hides the item list.
        semInternet();
        inicio.findViewById(R.id.destaques_servicos_botao).performClick();
        ListarServicosDoShoppingActivity offline = abrirLista(inicio);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.sem_internet_layout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.lista_itens).getVisibility());
    }

    @Test
    public void linkSoComOIdCarregaOItem() {
        // The inner address is encoded so that its own query (type and id) stays inside the single
        // link parameter.
        Uri link = Uri.parse("https://dfplaza.page.link/?link=" + Uri.encode("https://dfplaza.example/?t=evento&id=12"));
        SplashActivity splash = abrir(SplashActivity.class, new Intent(app(), SplashActivity.class).setData(link));
        passar(2);
        // The splash finishes after forwarding the link, so its started intent can be taken once
        // it is finishing.
        esperar(splash::isFinishing);
        EventoActivity evento = abrir(EventoActivity.class, shadowOf(splash).getNextStartedActivity());
        // Only the id comes with the link, so the title appears only after the item is fetched and
        // the progress dialog closes.
        esperar(() -> !evento.progressDialog.isShowing());
        assertEquals("Oficina de enfeites", ((TextView) evento.findViewById(R.id.detalhe_titulo)).getText().toString());
    }

    /**
     * The coupon list as the bar's "Cupons" opens it, with its first page shown.
     */
    private ListarCuponsActivity cuponsDaBarra() throws Exception {
        DestaquesActivity inicio = inicio();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) inicio.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_cupons);
        ListarCuponsActivity cupons = abrirLista(inicio);
        // Running the main looper lets work posted by the first page load finish before the caller
        // reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return cupons;
    }

    private static List<String> nomesDosCupons(ListarCuponsActivity tela) {
        List<String> nomes = new ArrayList<String>();
        for (int i = 0; i < tela.listaCupons.getAdapter().getCount(); i++) {
            Object item = tela.listaCupons.getAdapter().getItem(i);
            // Items that are not Cupom are skipped, so the names and count cover coupons only.
            if (item instanceof model.Cupom) {
                nomes.add(((model.Cupom) item).nome);
            }
        }
        return nomes;
    }

    /**
     * A finger dragging the list upwards.
     */
    private static void arrastar(ListView lista) {
        // All events share one down time; the move and up times come 10 and 20 ms later, so the
        // gesture reads as a quick fling.
        long agora = android.os.SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(agora, agora, android.view.MotionEvent.ACTION_DOWN, 100, 280, 0));
        // y runs 260, 240, ... 20: thirteen moves of 20 px after a down at 280, so the finger
        // travels 260 px upward.
        for (int y = 260; y >= 20; y -= 20) {
            lista.dispatchTouchEvent(android.view.MotionEvent.obtain(agora, agora + 10, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lista.dispatchTouchEvent(android.view.MotionEvent.obtain(agora, agora + 20, android.view.MotionEvent.ACTION_UP, 100, 20, 0));
        // Running the main looper lets the scroll callbacks and anything they post run before the
        // caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void cuponsDaBarraPaginamAoRolarAteOFimEAbremOCupom() throws Exception {
        // Twelve added coupons plus the served ones exceed one page: the first page holds ten, and
        // after the second page fifteen show, the last being "Cupom 12".
        for (int i = 1; i <= 12; i++) {
            servidor.dados().getJSONArray("cupons").put(new JSONObject().put("id", 600 + i).put("nome", "Cupom " + i).put("validade", "31/12/2026"));
        }
        ListarCuponsActivity cupons = cuponsDaBarra();
        assertEquals(10, nomesDosCupons(cupons).size());
        assertTrue(cupons.temMaisPaginas);
        ListView lista = cupons.listaCupons;
        // The list has no size until measured. It is measured and laid out at 1080 by 300 both
        // before and after setSelection(9), so that the tenth row sits at the bottom before the
        // drag.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 300);
        lista.setSelection(9);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 300);
        // Dragging past the last row is what must trigger the request for the next page.
        arrastar(lista);
        passar(1);
        esperar(() -> nomesDosCupons(cupons).size() == 15);
        assertEquals("Cupom 12", nomesDosCupons(cupons).get(14));
        // No footer view may be left once the second page is in.
        assertEquals(0, lista.getFooterViewsCount());

        // Row 1 must still open "Café grátis" after the second page is appended.
        shadowOf(lista).performItemClick(1);
        Intent cupom = shadowOf(cupons).getNextStartedActivity();
        assertEquals(VerCupomActivity.class.getName(), cupom.getComponent().getClassName());
        assertEquals("Café grátis", ((model.Cupom) cupom.getParcelableExtra("cupom")).nome);
    }

    @Test
    public void buscaDeTresLetrasFiltraERecolherRestaura() throws Exception {
        ListarCuponsActivity cupons = cuponsDaBarra();
        android.view.MenuItem busca = ((androidx.appcompat.widget.Toolbar) cupons.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_bt_busca);
        // Expanding the search view shows a progress dialog, which is waited out before typing.
        busca.expandActionView();
        esperar(() -> !cupons.progressDialog.isShowing());
        ((androidx.appcompat.widget.SearchView) busca.getActionView()).setQuery("caf", false);
        passar(1);
        esperar(() -> cupons.progressBusca.getVisibility() == View.GONE);
        assertEquals("[Café grátis]", nomesDosCupons(cupons).toString());

        // Collapsing the search must restore the full first list and show the filter view again.
        busca.collapseActionView();
        esperar(() -> !cupons.progressDialog.isShowing());
        assertEquals("[10% na Livraria Cultura, Café grátis, Leve 3 pague 2]", nomesDosCupons(cupons).toString());
        assertEquals(View.VISIBLE, cupons.viewFiltro.getVisibility());
    }

    @Test
    public void campanhaAbreSeusCupons() throws Exception {
        ListarCuponsActivity cupons = cuponsDaBarra();
        assertEquals(1, cupons.viewPager.getAdapter().getCount());
        // The pager creates its page view only after measure and layout, so the campaign item can
        // be clicked only after both.
        cupons.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cupons.viewPager.layout(0, 0, 1080, 300);
        cupons.viewPager.findViewById(R.id.campanha_pager_item_id).performClick();
        ListarCuponsTipoActivity campanha = abrirLista(cupons);
        ListView lista = campanha.findViewById(android.R.id.list);
        assertEquals("Café grátis", ((model.Cupom) lista.getAdapter().getItem(0)).nome);
        assertEquals("Leve 3 pague 2", ((model.Cupom) lista.getAdapter().getItem(1)).nome);
    }

    @Test
    public void semCuponsMostraOAviso() throws Exception {
        // An empty "cupons" array must bring up the empty layout with the no-coupons text.
        servidor.dados().put("cupons", new org.json.JSONArray());
        ListarCuponsActivity cupons = cuponsDaBarra();
        assertEquals(View.VISIBLE, cupons.findViewById(R.id.lista_vazia_layout).getVisibility());
        assertEquals(app().getString(R.string.sem_cupons), ((TextView) cupons.findViewById(R.id.lista_vazia_texto)).getText().toString());
    }
}
