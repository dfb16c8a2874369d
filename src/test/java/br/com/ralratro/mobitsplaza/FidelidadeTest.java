/*
 * Checks the loyalty screens against the test server's data: member details, card, statement,
 * coupons by modality, saved coupons and the NEPOS and Scardlet authorisations. Tests log a client
 * in, open a screen and assert on its texts, view visibility and the intents it starts. Many tests
 * change the first client's server record partway through, setting token, balance, modality or
 * flags, to drive the refresh, expired-session and error paths. Those changes affect only requests
 * made afterwards, so their order within a test matters.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

import model.Cupom;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import util.ContextUtils;

/**
 * The loyalty programme: member data, card, statement, coupons by modality, my coupons and the
 * partner authorisations.
 */
public class FidelidadeTest extends AppTest {

    /**
     * Reads the text of the view with this id. It throws if the view is missing or is not a
     * TextView.
     */
    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * The first client's record in the server data. The tests rely on changes made through it
     * showing up in later server answers.
     */
    private JSONObject ana() throws Exception {
        return servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente");
    }

    @Test
    public void programaMostraOsDadosAtualizadosEAbreCartaoEExtrato() throws Exception {
        entrarComo(0);
        ActivityController<ProgramaDeFidelidadeActivity> controle = Robolectric.buildActivity(ProgramaDeFidelidadeActivity.class).setup();
        ProgramaDeFidelidadeActivity tela = controle.get();
        assertEquals("Bem-vindo, Ana Souza", texto(tela, R.id.fidelidade_dados_nome));
        assertEquals("Ouro", texto(tela, R.id.fidelidade_dados_plano));
        // The balance is raised only on the server. It shows up after the refresh button,
        // formatted with a thousands separator.
        ana().put("saldo", 2500);
        tela.findViewById(R.id.fidelidade_botao_atualizar_dados).performClick();
        esperar(() -> texto(tela, R.id.fidelidade_dados_saldo).equals("2,500"));
        assertEquals("Informações referentes a 2026-12-01 10:00", texto(tela, R.id.fidelidade_dados_ultima_atualizacao));
        // The notice block shows after a pause and resume, not on first display.
        controle.pause().resume();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.fidelidade_layout_aviso).getVisibility());
        assertEquals("Pontos em dobro", texto(tela, R.id.fidelidade_titulo_aviso));

        tela.findViewById(R.id.fidelidade_botao_meu_cartao).performClick();
        assertEquals(MeuCartaoActivity.class.getName(), classeDaProximaTela(tela));
        tela.findViewById(R.id.fidelidade_botao_extrato).performClick();
        assertEquals(ExtratoFidelidadeActivity.class.getName(), classeDaProximaTela(tela));
    }

    @Test
    public void sessaoRecusadaNosDadosEncerraASessao() throws Exception {
        entrarComo(0);
        // With a token that no longer matches, opening the programme shows the expired-session
        // dialog and ends the local login.
        ana().put("token", "outro");
        ProgramaDeFidelidadeActivity tela = abrir(ProgramaDeFidelidadeActivity.class);
        assertEquals(app().getString(R.string.erro_sessao_expirada), esperarDialogo());
        assertFalse(ContextUtils.isLoggedIn(tela));
    }

    @Test
    public void novaNotaPedeORegulamentoAntesDaNota() throws Exception {
        entrarComo(0);
        // The locally stored client JSON is rewritten with the regulation unaccepted. commit
        // writes it synchronously, so the screen opened next reads it.
        JSONObject semAceite = ContextUtils.getClienteJson(app()).put("regulamento_aceito", false);
        app().getSharedPreferences("cliente", 0).edit().putString("cliente_objeto", semAceite.toString()).commit();
        ProgramaDeFidelidadeActivity tela = abrir(ProgramaDeFidelidadeActivity.class,
                new Intent(app(), ProgramaDeFidelidadeActivity.class).putExtra("flag_nova_nota_fidelidade", true));
        esperar(() -> proximaTela(tela) != null);
        Intent regulamento = shadowOf(tela).getNextStartedActivity();
        assertEquals(TermoDeUsoActivity.class.getName(), regulamento.getComponent().getClassName());
        // Accepting the terms with RESULT_OK starts the invoice-sending screen next and marks the
        // regulation accepted in the stored client.
        shadowOf(tela).receiveResult(regulamento, Activity.RESULT_OK, new Intent());
        Intent nota = shadowOf(tela).getNextStartedActivity();
        assertEquals(TipoEnvioNotasActivity.class.getName(), nota.getComponent().getClassName());
        assertTrue(ContextUtils.getClienteJson(tela).getBoolean("regulamento_aceito"));

        // Once accepted, the same extra leads straight to the invoice-sending screen without the
        // terms.
        ProgramaDeFidelidadeActivity aceito = abrir(ProgramaDeFidelidadeActivity.class,
                new Intent(app(), ProgramaDeFidelidadeActivity.class).putExtra("flag_nova_nota_fidelidade", true));
        assertEquals(TipoEnvioNotasActivity.class.getName(), esperarTela(aceito));
    }

    @Test
    public void loginDoProgramaAbreOProgramaSoParaQuemParticipa() throws Exception {
        LoginFidelidadeActivity tela = abrir(LoginFidelidadeActivity.class);
        // The same sign-in request is answered twice. As the second client, who is not a member,
        // the not-participating block shows; as the first, the programme opens and the login
        // screen finishes.
        tela.entrar(null);
        Intent entrar = shadowOf(tela).getNextStartedActivity();
        assertEquals(EntrarContaActivity.class.getName(), entrar.getComponent().getClassName());
        entrarComo(1);
        shadowOf(tela).receiveResult(entrar, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.login_fidelidade_nao_participa).getVisibility());
        entrarComo(0);
        shadowOf(tela).receiveResult(entrar, Activity.RESULT_OK, null);
        assertEquals(ProgramaDeFidelidadeActivity.class.getName(), classeDaProximaTela(tela));
        assertTrue(tela.isFinishing());
    }

    @Test
    public void meuCartaoMostraOMembro() throws Exception {
        entrarComo(0);
        MeuCartaoActivity cartao = abrir(MeuCartaoActivity.class);
        assertEquals("Ouro", texto(cartao, R.id.meu_cartao_plano));
        assertEquals("Ana Souza", texto(cartao, R.id.meu_cartao_titular));
        assertEquals("52998224725", texto(cartao, R.id.meu_cartao_cpf));
        assertEquals("12/2027", texto(cartao, R.id.meu_cartao_validade));
    }

    @Test
    public void extratoMostraLinhasERodape() throws Exception {
        entrarComo(0);
        ExtratoFidelidadeActivity tela = abrir(ExtratoFidelidadeActivity.class);
        // The statement rows are built only after loading, so the wait is for the container to
        // exist.
        esperar(() -> tela.findViewById(R.id.fidelidade_layout_extrato) != null);
        ViewGroup linhas = tela.findViewById(R.id.fidelidade_layout_extrato);
        assertEquals(2, linhas.getChildCount());
        assertEquals("Compra na Livraria Cultura", ((TextView) linhas.getChildAt(0).findViewById(R.id.fidelidade_extrato_item)).getText().toString());
        assertEquals("01/12/2026 | " + app().getString(R.string.expira_em) + " 01/12/2027",
                ((TextView) linhas.getChildAt(0).findViewById(R.id.fidelidade_extrato_data)).getText().toString());
        // A row with no description shows the fallback text, and a row with no points shows a
        // dash.
        assertEquals(app().getString(R.string.erro_extrato_sem_descricao), ((TextView) linhas.getChildAt(1).findViewById(R.id.fidelidade_extrato_item)).getText().toString());
        assertEquals("-", ((TextView) linhas.getChildAt(1).findViewById(R.id.fidelidade_extrato_pontos)).getText().toString());
        // Totals are shown with a thousands separator and keep a decimal part when one exists.
        assertEquals("1,500.5", texto(tela, R.id.fidelidade_saldo_final));
        assertEquals("2,000", texto(tela, R.id.fidelidade_total_acumulado));
        assertEquals("399.5", texto(tela, R.id.fidelidade_total_utilizado));
    }

    @Test
    public void extratoSemInternetOuComSessaoRecusadaAvisa() throws Exception {
        entrarComo(0);
        // A refused token logs the client out. The second client then opens the statement offline
        // and gets the no-internet layout and the loyalty connection snackbar.
        ana().put("token", "outro");
        ExtratoFidelidadeActivity recusado = abrir(ExtratoFidelidadeActivity.class);
        assertEquals(app().getString(R.string.erro_sessao_expirada), esperarDialogo());
        assertFalse(ContextUtils.isLoggedIn(recusado));

        entrarComo(1);
        semInternet();
        ExtratoFidelidadeActivity offline = abrir(ExtratoFidelidadeActivity.class);
        esperar(() -> offline.findViewById(R.id.sem_internet_layout).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.erro_conexao_fidelidade), esperarSnackbar(offline));
    }

    @Test
    public void cuponsPorModalidadeSeguemOCarrosselEAbremOCupom() throws Exception {
        entrarComo(0);
        // The aba_fidelidade extra opens the programme on the coupon-benefits tab.
        ProgramaDeFidelidadeActivity tela = abrir(ProgramaDeFidelidadeActivity.class,
                new Intent(app(), ProgramaDeFidelidadeActivity.class).putExtra("aba_fidelidade", "CUPONS_BENEFICIOS_FIDELIDADE"));
        RecyclerView cupons = tela.findViewById(R.id.cupons_modalidades_recycler_view);
        esperar(() -> cupons.getAdapter() != null);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.cupons_beneficios_fidelidade_layout_aviso).getVisibility());
        assertEquals("Para quem tem 1.000 pontos ou mais", texto(tela, R.id.subtitulo_modalidade));
        assertEquals("Seus cupons Ouro já estão liberados.", texto(tela, R.id.cupons_beneficios_fidelidade_texto_aviso));
        // Tapping the first coupon of the current modality starts VerCupomActivity with that
        // coupon as a parcelable extra.
        tocar(cupons, 0);
        Intent cupom = shadowOf(tela).getNextStartedActivity();
        assertEquals(VerCupomActivity.class.getName(), cupom.getComponent().getClassName());
        assertEquals("Estacionamento grátis", ((Cupom) cupom.getParcelableExtra("cupom")).nome);

        RecyclerView carrossel = tela.findViewById(R.id.modalidades_recycle_view);
        // Choosing the second entry of the modality carousel hides the subtitle. In that modality,
        // tapping the first coupon starts no screen.
        tocar(carrossel, 1);
        esperar(() -> tela.findViewById(R.id.subtitulo_modalidade).getVisibility() == View.GONE);
        tocar(cupons, 0);
        assertEquals(null, proximaTela(tela));

        // The saved-coupons link opens the list with fidelidade_beneficios set, the same extra
        // beneficios builds.
        tela.findViewById(R.id.cupons_beneficios_fidelidade_layout_meus_cupons).performClick();
        Intent meus = shadowOf(tela).getNextStartedActivity();
        assertEquals(ListarMeusCuponsActivity.class.getName(), meus.getComponent().getClassName());
        assertTrue(meus.getBooleanExtra("fidelidade_beneficios", false));

        // Changing the modality code on the server changes the notice's modality name on the next
        // open.
        ana().put("codigo_modalidade", "PRATA");
        ProgramaDeFidelidadeActivity prata = abrir(ProgramaDeFidelidadeActivity.class,
                new Intent(app(), ProgramaDeFidelidadeActivity.class).putExtra("aba_fidelidade", "CUPONS_BENEFICIOS_FIDELIDADE"));
        esperar(() -> ((RecyclerView) prata.findViewById(R.id.cupons_modalidades_recycler_view)).getAdapter() != null);
        assertEquals("Seus cupons Prata já estão liberados.", texto(prata, R.id.cupons_beneficios_fidelidade_texto_aviso));
    }

    /**
     * "Meus cupons" as the loyalty benefits open it.
     */
    private static Intent beneficios() {
        return new Intent(app(), ListarMeusCuponsActivity.class).putExtra("fidelidade_beneficios", true);
    }

    @Test
    public void cuponsComSessaoRecusadaAvisam() throws Exception {
        entrarComo(0);
        ana().put("token", "outro");
        ListarMeusCuponsActivity meus = abrir(ListarMeusCuponsActivity.class, beneficios());
        assertEquals(app().getString(R.string.erro_sessao_expirada), esperarDialogo());
        assertFalse(ContextUtils.isLoggedIn(meus));

        // The server token is set back before logging in again, then refused once more. Opening
        // the coupon tab then ends the login and hides the saved-coupons link.
        ana().put("token", "tok-ana");
        entrarComo(0);
        ana().put("token", "outro");
        ProgramaDeFidelidadeActivity tela = abrir(ProgramaDeFidelidadeActivity.class,
                new Intent(app(), ProgramaDeFidelidadeActivity.class).putExtra("aba_fidelidade", "CUPONS_BENEFICIOS_FIDELIDADE"));
        esperar(() -> !ContextUtils.isLoggedIn(tela));
        assertEquals(View.GONE, tela.findViewById(R.id.cupons_beneficios_fidelidade_layout_meus_cupons).getVisibility());
    }

    @Test
    public void meusCuponsListamEAbremOCupom() throws Exception {
        entrarComo(0);
        ListarMeusCuponsActivity tela = abrir(ListarMeusCuponsActivity.class, beneficios());
        ListView lista = tela.findViewById(android.R.id.list);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(1, lista.getAdapter().getCount());
        // Clicking the only entry starts the coupon screen for the coupon with id 501.
        shadowOf(lista).performItemClick(0);
        Intent cupom = shadowOf(tela).getNextStartedActivity();
        assertEquals(CupomActivity.class.getName(), cupom.getComponent().getClassName());
        assertEquals(501, ((Cupom) cupom.getParcelableExtra("cupom")).id);
    }

    @Test
    public void vinculoNeposSalvaOuAvisa() throws Exception {
        entrarComo(0);
        IntervencaoNEPOSActivity tela = abrir(IntervencaoNEPOSActivity.class);
        // The authorise button stays disabled until the terms box is ticked. Authorising then
        // finishes with RESULT_OK.
        assertFalse(tela.findViewById(R.id.intervencao_autorizar).isEnabled());
        tela.findViewById(R.id.intervencao_termo_check).performClick();
        assertTrue(tela.findViewById(R.id.intervencao_autorizar).isEnabled());
        tela.findViewById(R.id.intervencao_autorizar).performClick();
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertTrue(tela.isAutorizado());

        // onClickAutorizar is called directly, bypassing the checkbox. A NEPOS link held by
        // another account gives the error dialog and keeps the screen open.
        ana().put("nepos_em_outra_conta", true);
        IntervencaoNEPOSActivity outraConta = abrir(IntervencaoNEPOSActivity.class);
        outraConta.onClickAutorizar(null);
        assertEquals(app().getString(R.string.alerta_erro_autorizacao_nepos), esperarDialogo());
        assertFalse(outraConta.isFinishing());

        // A refused token during authorisation ends the login and shows the expired-session
        // dialog.
        ana().put("token", "outro");
        IntervencaoNEPOSActivity recusado = abrir(IntervencaoNEPOSActivity.class);
        recusado.onClickAutorizar(null);
        esperar(() -> !ContextUtils.isLoggedIn(recusado));
        assertEquals(app().getString(R.string.erro_sessao_expirada), textoDoDialogo());
    }

    @Test
    public void intervencaoSemSessaoPedeCadastroEScardletDevolveOAceite() throws Exception {
        // Without a session, the Scardlet screen starts account sign-up with the index_tela extra
        // checked here. A cancelled sign-up closes the screen.
        IntervencaoScardletActivity visitante = abrir(IntervencaoScardletActivity.class);
        Intent cadastro = shadowOf(visitante).getNextStartedActivity();
        assertEquals(CadastrarContaActivity.class.getName(), cadastro.getComponent().getClassName());
        assertEquals(113, cadastro.getIntExtra("index_tela", 0));
        shadowOf(visitante).receiveResult(cadastro, Activity.RESULT_CANCELED, null);
        assertTrue(visitante.isFinishing());

        entrarComo(0);
        IntervencaoScardletActivity tela = abrir(IntervencaoScardletActivity.class);
        // Logged in, authorising returns RESULT_OK with a tempoAceite extra in the result intent.
        tela.onClickAutorizar(null);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertNotNull(shadowOf(tela).getResultIntent().getExtras().get("tempoAceite"));
    }
}
