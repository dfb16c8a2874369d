/*
 * Covers the mall's own screens: mall details and contacts, About with its links and licences, the
 * in-app browser and the terms screens. Each test opens a screen with extras as a caller would,
 * taps its views or calls its handlers directly, and reads the started intents, result codes and
 * the WebView shadow's loaded URL. Fixture data comes from the test server, and the no-data and
 * offline cases are set up before the screen is opened.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zenvanex.MultiWebViewClient;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The mall's information, About with the licences, the in-app browser and the terms screens.
 */
public class ShoppingTest extends AppTest {

    /**
     * Reads a view's text; a view that is not a TextView makes the cast throw.
     */
    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void shoppingMostraSeusDadosEContatos() {
        ShoppingActivity tela = abrir(ShoppingActivity.class);
        // The mall's views appear only after its data loads, so the title is awaited first.
        esperar(() -> tela.findViewById(R.id.titulo_shopping) != null);
        assertEquals("DF Plaza", texto(tela, R.id.titulo_shopping));
        assertEquals("O shopping de Águas Claras.", texto(tela, R.id.descricao_shopping));
        assertTrue(texto(tela, R.id.horario_shopping).contains("10h às 22h"));

        tela.findViewById(R.id.telefone_shopping).performClick();
        assertEquals("tel:6133330000", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.email_shopping).performClick();
        assertEquals("mailto:contato@dfplaza.example", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.site_shopping).performClick();
        assertEquals("http://127.0.0.1:18080/site/index.html", shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.endereco_shopping).performClick();
        assertTrue(shadowOf(tela).getNextStartedActivity().getDataString().startsWith("geo:"));
        tela.findViewById(R.id.servicos_shopping).performClick();
        assertEquals(ListarServicosDoShoppingActivity.class.getName(), classeDaProximaTela(tela));
        // Sharing is offered through a chooser rather than sent to a single app.
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_compartilhar));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(tela).getNextStartedActivity().getAction());
    }

    @Test
    public void shoppingSemInternetOuSemDadosNaoQuebra() throws Exception {
        // With an empty mall list, the screen must stop loading and stay open instead of failing.
        servidor.dados().put("shoppings", new JSONArray());
        ShoppingActivity vazio = abrir(ShoppingActivity.class);
        esperar(() -> !vazio.loadingDialog.isShowing());
        assertFalse(vazio.isFinishing());

        // Offline, the loading ends and the no-internet layout is shown.
        semInternet();
        ShoppingActivity offline = abrir(ShoppingActivity.class);
        esperar(() -> !offline.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.sem_internet_layout).getVisibility());
    }

    @Test
    public void sobreMostraAVersaoEAbreSuasTelas() {
        SobreActivity tela = abrir(SobreActivity.class);
        assertEquals("v1.0", texto(tela, R.id.sobre_versao));
        tela.findViewById(R.id.sobre_bt_avaliar).performClick();
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.sobre_bt_privacidade).performClick();
        Intent termo = shadowOf(tela).getNextStartedActivity();
        assertEquals(TermoDeUsoRalratroPlazaActivity.class.getName(), termo.getComponent().getClassName());
        // The privacy button opens the terms with VERTERMO set, which opens them read-only.
        assertTrue(termo.getBooleanExtra("VERTERMO", false));
        tela.findViewById(R.id.sobre_bt_contato).performClick();
        assertEquals(ContatoActivity.class.getName(), classeDaProximaTela(tela));
        tela.findViewById(R.id.sobre_bt_site).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(tela).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.legal_bt_licensas).getVisibility());
        tela.findViewById(R.id.legal_bt_licensas).performClick();
        Intent licencas = shadowOf(tela).getNextStartedActivity();
        // The licence button passes the licence names in "arquivosLicencas"; the first one is
        // checked.
        assertEquals("Picasso", licencas.getStringArrayExtra("arquivosLicencas")[0]);

        ContatoActivity contato = abrir(ContatoActivity.class);
        // The handler is called with a null view, so the test shows it does not need its argument.
        contato.escreverEmail(null);
        assertEquals("mailto:contato@dfplaza.example", shadowOf(contato).getNextStartedActivity().getDataString());
    }

    @Test
    public void licencasListamEMostramOTextoEOSite() {
        ListarLicencasActivity lista = abrir(ListarLicencasActivity.class,
                new Intent(app(), ListarLicencasActivity.class).putExtra("arquivosLicencas", new String[]{"Picasso"}));
        ListView itens = lista.findViewById(android.R.id.list);
        assertEquals(1, itens.getAdapter().getCount());
        shadowOf(itens).performItemClick(0);
        Intent aberta = shadowOf(lista).getNextStartedActivity();
        assertEquals(ExibirLicencaActivity.class.getName(), aberta.getComponent().getClassName());

        // The viewer is opened with the exact intent the list started.
        ExibirLicencaActivity licenca = abrir(ExibirLicencaActivity.class, aberta);
        assertTrue(texto(licenca, R.id.conteudo_arquivo).contains("Apache License"));
        String site = texto(licenca, R.id.url_licenca);
        assertTrue(site.startsWith("http"));
        // Going to the site opens the same URL that the viewer displays.
        licenca.irParaSite(null);
        assertEquals(site, shadowOf(licenca).getNextStartedActivity().getDataString());
    }

    @Test
    public void navegadorInternoCarregaEAcendeOsBotoes() {
        ExibirSiteActivity pdf = abrir(ExibirSiteActivity.class, new Intent(app(), ExibirSiteActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/docs/regulamento.pdf"));
        // A PDF address is not loaded directly; it is wrapped in an embedded document-viewer URL.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://127.0.0.1:18080/docs/regulamento.pdf", shadowOf(pdf.webView).getLastLoadedUrl());

        ExibirSiteActivity tela = abrir(ExibirSiteActivity.class, new Intent(app(), ExibirSiteActivity.class)
                .putExtra("url", "www.dfplaza.example").putExtra("veioDePush", true).putExtra("textoNotificacao", "Oi"));
        assertEquals("http://www.dfplaza.example", shadowOf(tela.webView).getLastLoadedUrl());
        assertFalse(tela.backButton.isEnabled());
        // The back button follows the WebView's history, so it is enabled only once the page
        // finishes and canGoBack is true; forward stays off.
        shadowOf(tela.webView).setCanGoBack(true);
        new MultiWebViewClient(7, tela).onPageFinished(tela.webView, "http://www.dfplaza.example");
        assertTrue(tela.backButton.isEnabled());
        assertFalse(tela.forwardButton.isEnabled());
        assertEquals(View.GONE, tela.progressBar.getVisibility());
        tela.voltarPagina(null);
        // voltarPagina calls goBack on the WebView exactly once.
        assertEquals(1, shadowOf(tela.webView).getGoBackInvocations());
        boolean notificado = false;
        // Opening from a push with notification text logs an "abrir_notificacao" event carrying
        // that text as "mensagem"; the loop scans every logged event for it.
        for (FirebaseAnalytics.Event evento : FirebaseAnalytics.getLoggedEvents()) {
            notificado |= evento.name.equals("abrir_notificacao") && "Oi".equals(evento.params.getString("mensagem"));
        }
        assertTrue(notificado);
    }

    @Test
    public void termoAceitoVoltaOkESairVoltaCancelado() {
        TermoDeUsoActivity termo = abrir(TermoDeUsoActivity.class, new Intent(app(), TermoDeUsoActivity.class).putExtra("URL", "http://127.0.0.1:18080/docs/termo.html"));
        assertEquals("http://127.0.0.1:18080/docs/termo.html", shadowOf(termo.webView).getLastLoadedUrl());
        // Accepting the terms returns RESULT_OK.
        termo.findViewById(R.id.aceitarButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(termo).getResultCode());

        TermoDeUsoActivity lido = abrir(TermoDeUsoActivity.class, new Intent(app(), TermoDeUsoActivity.class)
                .putExtra("URL", "http://127.0.0.1:18080/docs/termo.html").putExtra("VERTERMO", true));
        // In read-only mode the accept buttons are hidden, and back returns RESULT_CANCELED and
        // finishes.
        assertEquals(View.GONE, lido.findViewById(R.id.termo_de_uso_layout_botao).getVisibility());
        lido.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lido).getResultCode());
        assertTrue(lido.isFinishing());

        TermoDeUsoRalratroPlazaActivity privacidade = abrir(TermoDeUsoRalratroPlazaActivity.class);
        // Back on the privacy terms asks first: the negative button stays on the screen, and the
        // positive one finishes with RESULT_CANCELED.
        privacidade.onBackPressed();
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(privacidade.isFinishing());
        privacidade.onBackPressed();
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(privacidade.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacidade).getResultCode());
    }
}
