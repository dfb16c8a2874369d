/*
 * Exercises the store screens against the test server's fixture data, using helpers inherited from
 * AppTest to open activities, wait on conditions and read or edit the server's JSON. Each test
 * opens a screen and waits with esperar for its asynchronous load before asserting. It then checks
 * the intents that taps would start through the activity's Robolectric shadow. State is always
 * changed before the screen that reads it is opened: servidor.dados() is edited, semInternet() is
 * called or a client is signed in first, so the next load sees the change.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import data.FavoritoProvider;

import model.Loja;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The store lists with their cache, the store screen, favourites and stores by tag.
 */
public class LojasTest extends AppTest {

    /**
     * Returns the list fragment's adapter only after the fragment exists, has a view and has an
     * adapter, so callers never read a list that is still loading.
     */
    private static ListAdapter listaDe(ListarLojasActivity tela) {
        esperar(() -> {
            ListarLojasFragment lista = (ListarLojasFragment) tela.getSupportFragmentManager().findFragmentById(R.id.lojas_lista_frag);
            return lista != null && lista.getView() != null && lista.getListAdapter() != null;
        });
        // The fragment is looked up again because the lambda's local is not visible here; by this
        // point the wait above has ensured the cast target and its adapter are non-null.
        return ((ListarLojasFragment) tela.getSupportFragmentManager().findFragmentById(R.id.lojas_lista_frag)).getListAdapter();
    }

    /**
     * Joins the store names in adapter order with ", ", for example two stores give "Livraria
     * Cultura, Moda Viva"; an empty adapter gives an empty string.
     */
    private static String nomes(ListAdapter lista) {
        StringBuilder nomes = new StringBuilder();
        for (int i = 0; i < lista.getCount(); i++) {
            nomes.append(i == 0 ? "" : ", ").append(((Loja) lista.getItem(i)).nome);
        }
        return nomes.toString();
    }

    /**
     * Builds the store from the same fixture JSON the server serves, so the screen gets realistic
     * data; an index past the end of "lojas" throws JSONException.
     */
    private LojaActivity abrirLoja(int indice) throws Exception {
        Loja loja = new Loja(servidor.dados().getJSONArray("lojas").getJSONObject(indice));
        return abrir(LojaActivity.class, new Intent(app(), LojaActivity.class).putExtra("loja", loja));
    }

    /**
     * Returns null if no fragment is attached under detalhe_frag; the cast of null does not throw.
     */
    private static LojaFragment fragmento(LojaActivity tela) {
        return (LojaFragment) tela.getSupportFragmentManager().findFragmentById(R.id.detalhe_frag);
    }

    @Test
    public void listaMostraAsLojasDaAreaOrdenadasEUmToqueAbreALoja() {
        ListarLojasActivity tela = abrir(ListarLojasActivity.class);
        ListAdapter lista = listaDe(tela);
        // The default order is alphabetical, and the subtitle names the order in use.
        assertEquals("Livraria Cultura, Moda Viva", nomes(lista));
        assertEquals("Ordenado por ordem alfabética", tela.getSupportActionBar().getSubtitle().toString());

        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_filtrar));
        AlertDialog ordenacao = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the sort dialog is the floor order; the list is rebuilt later, so the test
        // waits for the subtitle to change before reading it.
        ordenacao.getListView().performItemClick(null, 1, 1);
        esperar(() -> "Ordenado por piso".equals(String.valueOf(tela.getSupportActionBar().getSubtitle())));
        assertEquals("Moda Viva, Livraria Cultura", nomes(listaDe(tela)));

        ListarLojasFragment fragmento = (ListarLojasFragment) tela.getSupportFragmentManager().findFragmentById(R.id.lojas_lista_frag);
        // Position 0 after sorting by floor is Moda Viva, which shows that the click uses the
        // current order, not the original one.
        fragmento.onListItemClick(fragmento.getListView(), null, 0, 0);
        Intent loja = shadowOf(tela).getNextStartedActivity();
        assertEquals(LojaActivity.class.getName(), loja.getComponent().getClassName());
        assertEquals("Moda Viva", ((Loja) loja.getParcelableExtra("loja")).nome);

        // Leaving the list reports RESULT_OK to the caller.
        tela.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
    }

    @Test
    public void buscaFiltraPeloNome() {
        ListarLojasActivity tela = abrir(ListarLojasActivity.class);
        listaDe(tela);
        // A lowercase query still matches "Moda Viva", so the filter shown here ignores case.
        new BuscaTextoListener(6, tela).onQueryTextChange("moda");
        esperar(() -> listaDe(tela).getCount() == 1);
        assertEquals("Moda Viva", nomes(listaDe(tela)));
    }

    @Test
    public void outrasAreasTemSuasLojasETitulo() {
        assertEquals("Cantina Bella", nomes(listaDe(abrir(ListarLojasAlimentacaoActivity.class))));
        // The expansion-area screen takes its area from the "area" extra and uses a title of its
        // own.
        ListarLojasAreaExpansaoActivity expansao = abrir(ListarLojasAreaExpansaoActivity.class,
                new Intent(app(), ListarLojasAreaExpansaoActivity.class).putExtra("area", app().getString(R.string.area_loja_expansao)));
        assertEquals("Sport Center", nomes(listaDe(expansao)));
        assertEquals(app().getString(R.string.actionbar_lojas_expansao), expansao.getSupportActionBar().getTitle().toString());
        ListarLojasAlimentacaoAreaExpansaoActivity vazia = abrir(ListarLojasAlimentacaoAreaExpansaoActivity.class);
        // This area has no stores, so the empty-list layout is checked only after the progress
        // dialog has closed.
        esperar(() -> !vazia.progressDialog.isShowing());
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.lista_vazia_layout).getVisibility());
    }

    @Test
    public void erroDoServidorMostraSuaMensagem() {
        // Removing the "lojas" key makes the server answer with an error, and its message appears
        // in a snackbar.
        servidor.dados().remove("lojas");
        ListarLojasActivity tela = abrir(ListarLojasActivity.class);
        assertEquals("Erro interno do servidor", esperarSnackbar(tela));
    }

    @Test
    public void semInternetMostraOBancoOuOAviso() {
        // With no connection and nothing stored yet, the screen shows the no-internet layout
        // instead of a list.
        semInternet();
        ListarLojasActivity vazia = abrir(ListarLojasActivity.class);
        esperar(() -> !vazia.progressDialog.isShowing());
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.sem_internet_layout).getVisibility());

        // Restores a connected network so the next open loads the stores; listaDe waits for that
        // load to finish before the connection is dropped again.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, 1, 0, true, android.net.NetworkInfo.State.CONNECTED));
        listaDe(abrir(ListarLojasActivity.class));
        semInternet();
        // Offline again, the list now comes from what the previous load stored, and the
        // no-internet layout stays hidden.
        ListarLojasActivity doBanco = abrir(ListarLojasActivity.class);
        assertEquals("Livraria Cultura, Moda Viva", nomes(listaDe(doBanco)));
        assertEquals(View.GONE, doBanco.findViewById(R.id.sem_internet_layout).getVisibility());
    }

    @Test
    public void lojaMostraSeusDadosEContatos() throws Exception {
        LojaActivity tela = abrirLoja(0);
        assertEquals("Livraria Cultura", ((TextView) tela.findViewById(R.id.nome_loja)).getText().toString());
        assertEquals("Livros, filmes e música.", ((TextView) tela.findViewById(R.id.descricao_loja)).getText().toString());

        // Phone and WhatsApp buttons live inside their list rows, so they are found through the
        // list view first.
        tela.findViewById(R.id.listaTelefones).findViewById(R.id.bt_ir_telefone).performClick();
        Intent ligar = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, ligar.getAction());
        assertEquals("tel:6133330001", ligar.getDataString());
        tela.findViewById(R.id.listaWhatsapps).findViewById(R.id.bt_ir_whatsapp).performClick();
        assertEquals("https://wa.me/61999990001", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.bt_ir_email_loja).performClick();
        assertEquals("mailto:contato@cultura.example", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.bt_ir_site_loja).performClick();
        assertEquals("http://127.0.0.1:18080/site/cultura.html", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.bt_ir_vitrine_loja).performClick();
        assertEquals(ListarOfertasActivity.class.getName(), classeDaProximaTela(tela));
        tela.findViewById(R.id.bt_ir_planta_loja).performClick();
        assertEquals(PlantaGoogleMapsActivity.class.getName(), classeDaProximaTela(tela));

        // For the store at index 1, both the floor-plan and the promotion buttons are disabled.
        LojaActivity semPosicao = abrirLoja(1);
        assertFalse(semPosicao.findViewById(R.id.bt_ir_planta_loja).isEnabled());
        assertFalse(semPosicao.findViewById(R.id.bt_ir_promos).isEnabled());
    }

    @Test
    public void promocaoDaLojaAbreOuAvisa() throws Exception {
        LojaActivity tela = abrirLoja(0);
        tela.findViewById(R.id.bt_ir_promos).performClick();
        Intent promocao = shadowOf(tela).getNextStartedActivity();
        // The promotion screen may start at once or only after its lookup ends, so the intent
        // already taken is used if present; otherwise the test waits for the next one.
        esperar(() -> (promocao == null ? proximaTela(tela) : promocao) != null);
        Intent aberta = promocao == null ? shadowOf(tela).getNextStartedActivity() : promocao;
        assertEquals(PromocaoActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("Semana do Livro", ((model.Promocao) aberta.getParcelableExtra("promocao")).nome);

        // Deleting key "1" removes the promotion of the first store, so the same tap now fails
        // with the lookup-error snackbar.
        servidor.dados().getJSONObject("promocoes_lojas").remove("1");
        LojaActivity semPromocao = abrirLoja(0);
        fragmento(semPromocao).clickBtPromo();
        assertEquals(app().getString(R.string.erro_ao_buscar_promocao_loja), esperarSnackbar(semPromocao));
    }

    @Test
    public void favoritaNaLojaEApagaNaListaDeFavoritos() throws Exception {
        // A signed-in client is needed so the favourite is also sent to the server.
        entrarComo(0);
        LojaActivity tela = abrirLoja(0);
        // One tap stores the favourite locally under the store id and updates that client's JSON
        // on the server; the server side is awaited because it changes later.
        tela.findViewById(R.id.bt_favoritar_loja).performClick();
        assertNotNull(new FavoritoProvider(app()).buscar(1));
        org.json.JSONObject ana = servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente");
        esperar(() -> ana.has("favoritos"));
        assertEquals(1, ana.getJSONArray("favoritos").getJSONObject(0).getInt("loja_id"));

        ListarFavoritosActivity favoritos = abrir(ListarFavoritosActivity.class);
        ListView lista = favoritos.findViewById(R.id.favoritos_lista);
        assertEquals(1, lista.getAdapter().getCount());
        // The favourites list reopens the store with its full data, fetched after the tap, which
        // is why the description is present.
        shadowOf(lista).performItemClick(0);
        esperar(() -> proximaTela(favoritos) != null);
        Loja inteira = shadowOf(favoritos).getNextStartedActivity().getParcelableExtra("loja");
        assertEquals("Livros, filmes e música.", inteira.descricao);
        // A long press asks for confirmation; the negative button keeps the item, and the positive
        // one removes it from the list and from local storage.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, lista.getAdapter().getCount());
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, lista.getAdapter().getCount());
        assertNull(new FavoritoProvider(app()).buscar(1));
        assertEquals(View.VISIBLE, favoritos.findViewById(R.id.lista_vazia_layout).getVisibility());

        LojaActivity desfavoritar = abrirLoja(1);
        // Two taps toggle the favourite on and then off, leaving nothing stored for store 2.
        desfavoritar.findViewById(R.id.bt_favoritar_loja).performClick();
        desfavoritar.findViewById(R.id.bt_favoritar_loja).performClick();
        assertNull(new FavoritoProvider(app()).buscar(2));
    }

    @Test
    public void lojasComTagListamEAbrem() {
        ListarLojasComTagActivity tela = abrir(ListarLojasComTagActivity.class, new Intent(app(), ListarLojasComTagActivity.class).putExtra("tag", "moda"));
        ListView lista = tela.findViewById(R.id.lojas_tag_lista);
        esperar(() -> lista.getAdapter() != null);
        // The tag list's adapter holds store names as strings, while the started intent still
        // carries the whole Loja.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Moda Viva", lista.getAdapter().getItem(0));
        shadowOf(lista).performItemClick(1);
        Intent loja = shadowOf(tela).getNextStartedActivity();
        assertEquals("Sport Center", ((Loja) loja.getParcelableExtra("loja")).nome);

        // A tag with no stores shows the empty-list layout once the adapter has been set.
        ListarLojasComTagActivity nenhuma = abrir(ListarLojasComTagActivity.class, new Intent(app(), ListarLojasComTagActivity.class).putExtra("tag", "joias"));
        esperar(() -> ((ListView) nenhuma.findViewById(R.id.lojas_tag_lista)).getAdapter() != null);
        assertEquals(View.VISIBLE, nenhuma.findViewById(R.id.lista_vazia_layout).getVisibility());
    }
}
