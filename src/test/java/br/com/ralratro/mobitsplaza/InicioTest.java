/*
 * Tests DestaquesActivity against data served by servidor. Each test edits servidor.dados() before
 * opening the screen, so the screen loads the changed JSON. inicioCarregado is the common entry
 * point, and every assertion relies on its wait for loaded content. Logged-in cases go through
 * entrarComo with a client index. Later screens are mostly checked by the intent the home screen
 * started rather than by running them; the exception is when a result must be fed back.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import util.ContextUtils;

/**
 * The home screen: highlights, the loyalty card, shortcuts and the partner tile.
 */
public class InicioTest extends AppTest {

    private DestaquesActivity inicioCarregado() {
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        // Both conditions are needed: an empty map with the dialog closed is the failure state, so
        // waiting on the dialog alone would let a failed load through.
        esperar(() -> !inicio.destaquesMap.isEmpty() && !inicio.loadingDialog.isShowing());
        return inicio;
    }

    @Test
    public void destaquesMostramSuasSecoesEUmToqueAbreODetalhe() throws Exception {
        DestaquesActivity inicio = inicioCarregado();
        // The expected count is read from the served data, so adding events to the data keeps this
        // assertion valid.
        int eventos = servidor.dados().getJSONObject("destaques").getJSONArray("eventos").length();
        assertEquals(View.VISIBLE, inicio.eventosLayout.getVisibility());
        assertEquals(eventos, inicio.eventosRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, inicio.lojasLayout.getVisibility());
        tocar(inicio.eventosRecyclerView, 0);
        // Touching the first event must start EventoActivity with the event passed as a Parcelable
        // under "evento".
        Intent detalhe = proximaTela(inicio);
        assertEquals(EventoActivity.class.getName(), detalhe.getComponent().getClassName());
        assertNotNull(detalhe.getParcelableExtra("evento"));
    }

    @Test
    public void falhaMostraOPlaceholderETentaDeNovoNoResume() {
        // Going offline before the activity is built makes the very first load attempt fail.
        semInternet();
        // The screen is built directly because the controller is needed later to pause and resume
        // this same instance.
        ActivityController<DestaquesActivity> tela = Robolectric.buildActivity(DestaquesActivity.class).setup();
        DestaquesActivity inicio = tela.get();
        esperar(() -> !inicio.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, inicio.bannerCalhau.getVisibility());
        assertTrue(inicio.destaquesMap.isEmpty());
        // Sets a connected Wi-Fi network as active on the shadow ConnectivityManager, ending the
        // offline state before the retry.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Pausing and resuming must make the same instance load again and fill destaquesMap,
        // without recreating it.
        tela.pause().resume();
        esperar(() -> !inicio.destaquesMap.isEmpty());
    }

    @Test
    public void cartaoDeFidelidadeMostraSeusQuatroEstados() throws Exception {
        // Four card states are checked in sequence: visitor, client 0 with balance, client 0 with
        // the rules not accepted, and client 1. Each step opens a fresh home screen so that it
        // reads the current data.
        DestaquesActivity visitante = inicioCarregado();
        assertEquals(app().getString(R.string.fidelidade_destaque_titulo_visitante), visitante.fidelidadeChamada.getText().toString());

        entrarComo(0);
        DestaquesActivity ana = inicioCarregado();
        // The balance arrives after the home content, so inicioCarregado alone does not guarantee
        // it; passar(2) then lets the card views update.
        esperar(() -> ana.fidelidadeInfo != null && ana.fidelidadeInfo.getSaldo() != null);
        passar(2);
        assertEquals(View.VISIBLE, ana.fidelidadeDadosLayout.getVisibility());
        assertEquals("Olá, Ana", ana.fidelidadeChamada.getText().toString());
        assertTrue(ana.fidelidadeSaldo.getText().toString().endsWith(" pontos"));
        assertEquals("Atualizado em 2026-12-01 às 10:00", ana.fidelidadeAtualizadoEm.getText().toString());

        // Edits client 0's served record while the session from entrarComo(0) stays active; the
        // next home screen must show the rules-not-accepted subtitle.
        servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").put("regulamento_aceito", false);
        DestaquesActivity semRegulamento = inicioCarregado();
        esperar(() -> semRegulamento.fidelidadeSubtitulo.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.fidelidade_destaque_regulamento_nao_aceito), semRegulamento.fidelidadeSubtitulo.getText().toString());

        entrarComo(1);
        DestaquesActivity semCupons = inicioCarregado();
        // For client 1 the card counts as ready once its loading layout is GONE, and the button
        // must keep its default text.
        esperar(() -> semCupons.fidelidadeInfo != null && semCupons.fidelidadeCarregandoLayout.getVisibility() == View.GONE);
        assertEquals(app().getString(R.string.fidelidade_destaque_botao_texto_padrao), semCupons.fidelidadeBotao.getText().toString());
    }

    @Test
    public void sessaoRecusadaPeloServidorEncerraNoCartao() throws Exception {
        entrarComo(0);
        // Changing the served token makes the server refuse the session the app holds, so the
        // screen must log out and go back to the visitor title.
        servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").put("token", "outro");
        DestaquesActivity inicio = inicioCarregado();
        esperar(() -> !ContextUtils.isLoggedIn(inicio));
        assertEquals(app().getString(R.string.fidelidade_destaque_titulo_visitante), inicio.fidelidadeChamada.getText().toString());
    }

    @Test
    public void atalhosAparecemEAbremSuasTelas() {
        DestaquesActivity inicio = inicioCarregado();
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.destaques_estacionamento).getVisibility());
        // LinkedHashMap keeps insertion order, so the clicks happen in a fixed sequence. Both
        // loyalty buttons map to LoginFidelidadeActivity because no one is logged in here.
        Map<Integer, Class<?>> botoes = new LinkedHashMap<>();
        botoes.put(R.id.destaques_shopping_botao, ShoppingActivity.class);
        botoes.put(R.id.destaques_servicos_botao, ListarServicosDoShoppingActivity.class);
        botoes.put(R.id.destaques_tag_botao, ListarLojasComTagActivity.class);
        botoes.put(R.id.destaques_estacionamento_botao, EstacionamentoActivity.class);
        botoes.put(R.id.destaques_lojas_ver_todos, ListarLojasActivity.class);
        botoes.put(R.id.destaques_alimentacao_ver_todos, ListarLojasAlimentacaoActivity.class);
        botoes.put(R.id.destaques_cupons_fidelidade_ver_todos, LoginFidelidadeActivity.class);
        botoes.put(R.id.destaque_fidelidade_botao, LoginFidelidadeActivity.class);
        botoes.put(R.id.destaques_cupons_ver_todos, ListarCuponsActivity.class);
        botoes.put(R.id.destaques_filmes_ver_todos, ListarFilmesActivity.class);
        botoes.put(R.id.destaques_eventos_ver_todos, ListarEventosActivity.class);
        botoes.put(R.id.destaques_promos_ver_todos, ListarPromocoesActivity.class);
        botoes.put(R.id.destaques_noticias_ver_todos, ListarNoticiasActivity.class);
        for (Map.Entry<Integer, Class<?>> botao : botoes.entrySet()) {
            inicio.findViewById(botao.getKey()).performClick();
            // Each intent is taken right after its own click, so every check only sees the screen
            // that click started.
            Intent aberta = shadowOf(inicio).getNextStartedActivity();
            assertEquals(botao.getValue().getName(), aberta.getComponent().getClassName());
            if (botao.getKey() == R.id.destaques_tag_botao) {
                assertEquals("moda", aberta.getStringExtra("tag"));
            }
        }
        // The site button starts an ACTION_VIEW intent with no named component, so only the action
        // is compared.
        inicio.findViewById(R.id.destaques_site_botao).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(inicio).getNextStartedActivity().getAction());
    }

    @Test
    public void fidelidadeComModalidadeAbreOPrograma() throws Exception {
        entrarComo(0);
        DestaquesActivity inicio = inicioCarregado();
        // Logged in, the button that opened the login screen for a visitor now opens
        // ProgramaDeFidelidadeActivity on the coupons-and-benefits tab.
        inicio.findViewById(R.id.destaques_cupons_fidelidade_ver_todos).performClick();
        Intent aberta = shadowOf(inicio).getNextStartedActivity();
        assertEquals(ProgramaDeFidelidadeActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("CUPONS_BENEFICIOS_FIDELIDADE", aberta.getStringExtra("aba_fidelidade"));
    }

    @Test
    public void parceiroSemVinculoAbreAIntervencaoEComVinculoONavegador() throws Exception {
        DestaquesActivity visitante = inicioCarregado();
        // A visitor is sent to the consent screen; after logging in as client 0, the same button
        // must end at the served url.
        visitante.findViewById(R.id.destaques_scardlet_botao).performClick();
        assertEquals(IntervencaoScardletActivity.class.getName(), shadowOf(visitante).getNextStartedActivity().getComponent().getClassName());

        entrarComo(0);
        DestaquesActivity ana = inicioCarregado();
        ana.findViewById(R.id.destaques_scardlet_botao).performClick();
        assertEquals(servidor.dados().getJSONObject("scardlet").getString("url"), esperarSite(ana).getStringExtra("url"));
    }

    /**
     * Waits for the partner's page in the in-app browser, the next screen that is no other.
     */
    private static Intent esperarSite(DestaquesActivity inicio) {
        // Takes started screens one by one and skips any that are not ExibirSiteActivity. It fails
        // at once if the consent screen is started, and fails if ten seconds pass. The deadline is
        // checked only at the top of each pass, so a pass that began in time may finish after it.
        Intent site = null;
        long limite = System.currentTimeMillis() + 10000;
        while (site == null || !site.getComponent().getClassName().equals(ExibirSiteActivity.class.getName())) {
            assertTrue(System.currentTimeMillis() < limite);
            esperar(() -> proximaTela(inicio) != null);
            site = shadowOf(inicio).getNextStartedActivity();
            assertFalse(site.getComponent().getClassName().equals(IntervencaoScardletActivity.class.getName()));
        }
        return site;
    }

    @Test
    public void parceiroAutorizadoNaoPedeAutorizacaoDeNovo() throws Exception {
        // Client 1 has to authorise first: the consent screen is built from the captured intent,
        // its checkbox is ticked and authorise is pressed.
        entrarComo(1);
        DestaquesActivity bruno = inicioCarregado();
        bruno.findViewById(R.id.destaques_scardlet_botao).performClick();
        Intent pedido = shadowOf(bruno).getNextStartedActivity();
        IntervencaoScardletActivity intervencao = abrir(IntervencaoScardletActivity.class, pedido);
        intervencao.findViewById(R.id.intervencao_termo_check).performClick();
        intervencao.findViewById(R.id.intervencao_autorizar).performClick();
        // The consent screen's result code and intent are handed back to the home screen as an
        // activity result, and that continues on to the site.
        shadowOf(bruno).receiveResult(pedido, shadowOf(intervencao).getResultCode(), shadowOf(intervencao).getResultIntent());
        esperarSite(bruno);

        // A second tap must go straight to the site; esperarSite fails if the consent screen is
        // started again.
        bruno.findViewById(R.id.destaques_scardlet_botao).performClick();
        esperarSite(bruno);
    }

    @Test
    public void parceiroRevogadoOuSessaoExpiradaMostramSeusAvisos() throws Exception {
        entrarComo(0);
        JSONObject cliente = servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente");
        // With the revoked flag set, the tap must end in the revoked-sharing dialog.
        cliente.put("scardlet_revogado", true);
        DestaquesActivity revogado = inicioCarregado();
        revogado.findViewById(R.id.destaques_scardlet_botao).performClick();
        assertEquals(app().getString(R.string.erro_compartilhamento_revogado), esperarDialogo());

        servidor.reiniciar();
        entrarComo(0);
        DestaquesActivity expirada = inicioCarregado();
        // The token is replaced only after the card has loaded with a valid session, so the
        // refusal is met by the tap and not by the home load.
        esperar(() -> expirada.fidelidadeInfo != null);
        servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").put("token", "outro");
        expirada.findViewById(R.id.destaques_scardlet_botao).performClick();
        esperar(() -> !ContextUtils.isLoggedIn(expirada));
        assertEquals(app().getString(R.string.erro_sessao_expirada), esperarDialogo());
    }
}
