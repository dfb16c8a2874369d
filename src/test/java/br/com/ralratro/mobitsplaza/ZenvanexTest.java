/*
 * Robolectric tests of the receipts-promotion screens that drive real activities through abrir,
 * read the intents they start with shadowOf, and check the state kept by servidor. Sign-in goes
 * from the CPF screen to the access-code screen, and the test hands the code screen's result back
 * to the login screen itself. entrarNaPromocao packages that flow, and the other tests build on
 * it. The home tile always leads to promotion 7, and the server keeps notes and guesses under the
 * CPF that signed in.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mbleitornf.MBLeitor;
import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.AutenticacaoActivity;
import br.com.ralratro.zenvanex.CadastroActivity;
import br.com.ralratro.zenvanex.EdicaoActivity;
import br.com.ralratro.zenvanex.EmailActivity;
import br.com.ralratro.zenvanex.InstrucoesActivity;
import br.com.ralratro.zenvanex.LoginActivity;
import br.com.ralratro.zenvanex.NotaActivity;
import br.com.ralratro.zenvanex.NotasActivity;
import br.com.ralratro.zenvanex.PalpiteActivity;
import br.com.ralratro.zenvanex.PromocaoActivity;
import br.com.ralratro.zenvanex.PromocoesActivity;
import br.com.ralratro.zenvanex.QuestionarioWebViewActivity;
import br.com.ralratro.zenvanex.RegulamentoActivity;
import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import model.Customer;
import model.Promo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The receipts-promotion module: CPF sign-in, promotions, notes, guess and sending notes.
 */
public class ZenvanexTest extends AppTest {

    /**
     * Customer is shared across the process, so a cookie left by an earlier test would break the
     * null-cookie checks and skip the sign-in screens.
     */
    @Before
    public void semSessaoDaPromocao() {
        Customer.getInstance(app()).clear();
    }

    /**
     * The promotions as the home tile of the mall's CPF promotion opens them for Ana.
     */
    private PromocoesActivity promocoesDoInicio() throws Exception {
        entrarComo(0);
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        // Waits until the list is bound and the loading dialog is gone, so the tap on position 0
        // hits a shown item.
        esperar(() -> inicio.promosRecyclerView.getAdapter() != null && !inicio.loadingDialog.isShowing());
        tocar(inicio.promosRecyclerView, 0);
        // Robolectric only records started intents, so the one the tile started is opened here as
        // the system would open it.
        return abrir(PromocoesActivity.class, shadowOf(inicio).getNextStartedActivity());
    }

    /**
     * The promotion that the home tile opens, through the promotions screen.
     */
    private PromocaoActivity promocaoDoInicio() throws Exception {
        PromocoesActivity promocoes = promocoesDoInicio();
        // The promotions screen starts the promotion by itself, so the helper waits for that
        // intent instead of tapping.
        esperar(() -> proximaTela(promocoes) != null);
        return abrir(PromocaoActivity.class, shadowOf(promocoes).getNextStartedActivity());
    }

    /**
     * Starts the screen the activity started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T seguir(Activity origem) throws Exception {
        // Needs a pending started intent; with none, getNextStartedActivity gives null and the
        // next step throws.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        // The cast is unchecked, so a caller that assigns the result to the wrong activity type
        // fails with ClassCastException at its own assignment.
        return (T) abrir(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private LoginActivity entrarComCpf(String cpf) {
        LoginActivity login = abrir(LoginActivity.class);
        ((EditText) login.findViewById(R.id.cpfEditText)).setText(cpf);
        // Calls the button's handler directly, passing null for the clicked view.
        login.entrar(null);
        return login;
    }

    /**
     * Signs in with the CPF and the access code, as the screens do.
     */
    private void entrarNaPromocao() {
        // Every signed-in test uses this same CPF, and the server's notes and guesses are read
        // back under it.
        LoginActivity login = entrarComCpf("52998224725");
        esperar(() -> proximaTela(login) != null);
        Intent autenticacao = shadowOf(login).getNextStartedActivity();
        AutenticacaoActivity codigo = abrir(AutenticacaoActivity.class, autenticacao);
        ((EditText) codigo.findViewById(R.id.autenticacao_codigo)).setText("123456");
        codigo.confirmar(null);
        // The code screen must have finished before its result code is read.
        esperar(codigo::isFinishing);
        // Robolectric does not pass results between separately built activities, so the code
        // screen's result is delivered here; the login screen finishing on it is what gets checked
        // next.
        shadowOf(login).receiveResult(autenticacao, shadowOf(codigo).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void cpfECodigoAbremASessao() {
        LoginActivity login = entrarComCpf("52998224725");
        assertEquals(AutenticacaoActivity.class.getName(), esperarTela(login));
        entrarNaPromocao();
        assertNotNull(Customer.getInstance(app()).getCookie());
        // The stored value is the cookie itself, named sessao_promo.
        assertTrue(Customer.getInstance(app()).getCookie().startsWith("sessao_promo="));
    }

    @Test
    public void cpfInvalidoSemEmailECodigoErrado() {
        LoginActivity invalido = entrarComCpf("12345678900");
        // A CPF the screen rejects sets an error on the field itself, and no next screen is waited
        // for.
        assertEquals(app().getString(R.string.ep_cpf_invalido), String.valueOf(((EditText) invalido.findViewById(R.id.cpfEditText)).getError()));

        LoginActivity semEmail = entrarComCpf("11144477735");
        esperar(() -> proximaTela(semEmail) != null);
        Intent email = shadowOf(semEmail).getNextStartedActivity();
        assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
        // A CPF with no known e-mail goes to the e-mail screen with the pending login token, which
        // starts with sessao-.
        assertTrue(email.getStringExtra("token").startsWith("sessao-"));

        LoginActivity login = entrarComCpf("52998224725");
        esperar(() -> proximaTela(login) != null);
        AutenticacaoActivity codigo = abrir(AutenticacaoActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) codigo.findViewById(R.id.autenticacao_codigo)).setText("000000");
        codigo.confirmar(null);
        // A wrong code shows this message in a dialog and stores no cookie.
        assertEquals("Código de acesso inválido", esperarDialogo());
        assertNull(Customer.getInstance(app()).getCookie());
    }

    @Test
    public void promocoesEntramEditamESaem() {
        PromocoesActivity visitante = abrir(PromocoesActivity.class);
        // Without a session the entrar button shows and leads to the CPF login.
        assertEquals(View.VISIBLE, visitante.findViewById(R.id.promocoes_entrar).getVisibility());
        visitante.findViewById(R.id.promocoes_entrar).performClick();
        assertEquals(LoginActivity.class.getName(), classeDaProximaTela(visitante));

        entrarNaPromocao();
        PromocoesActivity tela = abrir(PromocoesActivity.class);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.promocoes_sair).getVisibility());
        // With a session the same screen shows sair, and editar opens the edit screen.
        tela.findViewById(R.id.promocoes_editar).performClick();
        Intent edicao = shadowOf(tela).getNextStartedActivity();
        assertEquals(EdicaoActivity.class.getName(), edicao.getComponent().getClassName());
        tela.findViewById(R.id.promocoes_sair).performClick();
        // Signing out completes asynchronously, so the test waits for entrar to come back before
        // checking that the cookie is gone.
        esperar(() -> tela.findViewById(R.id.promocoes_entrar).getVisibility() == View.VISIBLE);
        assertNull(Customer.getInstance(app()).getCookie());
    }

    @Test
    public void edicaoSalvaOsDadosDoCliente() throws Exception {
        entrarNaPromocao();
        EdicaoActivity tela = abrir(EdicaoActivity.class);
        assertEquals("Ana Souza", ((EditText) tela.findViewById(R.id.edicao_nome)).getText().toString());
        ((EditText) tela.findViewById(R.id.edicao_nome)).setText("Ana Maria");
        tela.salvar(null);
        esperar(tela::isFinishing);
        // Saving must reach the server: the new name is read from the first promotion client in
        // its data.
        assertEquals("Ana Maria", servidor.dados().getJSONObject("easy_promo").getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getString("nome"));
    }

    @Test
    public void blocoDoInicioListaAsPromocoesEAbreADoCodigo() throws Exception {
        PromocoesActivity promocoes = promocoesDoInicio();
        esperar(() -> proximaTela(promocoes) != null);
        Intent aberta = shadowOf(promocoes).getNextStartedActivity();
        assertEquals(PromocaoActivity.class.getName(), aberta.getComponent().getClassName());
        // Opening the list from the home tile also starts promotion 7 right away.
        assertEquals(7, ((Promo) aberta.getParcelableExtra("promocao")).id);
        assertEquals("Natal Premiado", ((TextView) promocoes.findViewById(android.R.id.text1)).getText().toString());
        ((View) promocoes.findViewById(android.R.id.text1).getParent()).performClick();
        // Clicking the row that holds the title opens the promotion again.
        assertEquals(PromocaoActivity.class.getName(), classeDaProximaTela(promocoes));

        promocoes.findViewById(R.id.promocoes_entrar).performClick();
        LoginActivity login = seguir(promocoes);
        // The login reached from this list already holds the CPF, although this test typed none.
        assertEquals("52998224725", ((EditText) login.findViewById(R.id.cpfEditText)).getText().toString());
    }

    @Test
    public void cpfDesconhecidoEntraComEmailECadastro() throws Exception {
        // A CPF the promotion does not know goes through e-mail, access code and sign-up before
        // the code screen succeeds.
        LoginActivity login = entrarComCpf("39053344705");
        esperar(() -> proximaTela(login) != null);
        EmailActivity email = seguir(login);
        ((EditText) email.findViewById(R.id.email_ep_campo)).setText("carla@dfplaza.example");
        tocarNoBotao(email, R.string.continuar);
        esperar(() -> proximaTela(email) != null);
        // The newcomer is expected as the third promotion client in the server's data, with the
        // e-mail saved when continuing.
        JSONObject carla = servidor.dados().getJSONObject("easy_promo").getJSONArray("clientes").getJSONObject(2);
        assertEquals("carla@dfplaza.example", carla.getJSONObject("cliente").getString("email"));

        // The code typed next is read from the server's data, because the test cannot know it
        // beforehand.
        AutenticacaoActivity codigo = seguir(email);
        ((EditText) codigo.findViewById(R.id.autenticacao_codigo)).setText(carla.getString("codigo"));
        tocarNoBotao(codigo, R.string.ep_confirmar);
        esperar(() -> proximaTela(codigo) != null);
        Intent pedidoCadastro = shadowOf(codigo).getNextStartedActivity();
        CadastroActivity cadastro = abrir(CadastroActivity.class, pedidoCadastro);
        // Terms are accepted before cadastrar, and the server's record is then marked cadastrado.
        cadastro.findViewById(R.id.cadastro_ep_termos).performClick();
        cadastro.findViewById(R.id.cadastro_ep_cadastrar).performClick();
        esperar(cadastro::isFinishing);
        assertTrue(carla.getJSONObject("cliente").getBoolean("cadastrado"));
        // The sign-up result is handed back by the test, and the code screen then ends with
        // RESULT_OK.
        shadowOf(codigo).receiveResult(pedidoCadastro, shadowOf(cadastro).getResultCode(), null);
        assertTrue(codigo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(codigo).getResultCode());
    }

    @Test
    public void notaEnviadaPelaChaveEPeloQrCodeApareceNasNotas() throws Exception {
        entrarNaPromocao();
        PromocaoActivity promocao = promocaoDoInicio();
        tocarNoBotao(promocao, R.string.ep_notas);
        NotasActivity notas = seguir(promocao);
        RecyclerView lista = notas.findViewById(R.id.recyclerView);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());

        // Runs pending main-thread work so that the toolbar's menu exists before its add action is
        // fired.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.widget.Toolbar) notas.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_adicionar, 0);
        TipoEnvioNotasActivity porChave = seguir(notas);
        porChave.findViewById(R.id.tipo_envio_chave).performClick();
        tocarNoBotao(porChave, R.string.continuar);
        // The key field is taken as the first EditText among the latest dialog's focusable views.
        java.util.ArrayList<View> campos = ShadowDialog.getLatestDialog().getWindow().getDecorView().getFocusables(View.FOCUS_DOWN);
        campos.removeIf(campo -> !(campo instanceof EditText));
        EditText chave = (EditText) campos.get(0);
        chave.setText("53201298765432000110650010000009041000009049");
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        esperar(() -> proximaTela(porChave) != null);
        Intent volta = shadowOf(porChave).getNextStartedActivity();
        // The return to the notes is single-top, so the existing notes screen receives it in
        // onNewIntent, which the test calls itself.
        assertTrue((volta.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        notas.onNewIntent(volta);
        // The note sent by key must appear as a third item after the two already there.
        esperar(() -> lista.getAdapter().getItemCount() == 3);

        ((androidx.appcompat.widget.Toolbar) notas.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_adicionar, 0);
        TipoEnvioNotasActivity porQrCode = seguir(notas);
        // Continuing without choosing the key option takes the QR-code path.
        tocarNoBotao(porQrCode, R.string.continuar);
        // MBLeitor receives the address that a scanned QR code would hold.
        MBLeitor.lerCodigo("http://127.0.0.1:18080/nfce/905.html");
        esperar(() -> proximaTela(porQrCode) != null);
        notas.onNewIntent(shadowOf(porQrCode).getNextStartedActivity());
        esperar(() -> lista.getAdapter().getItemCount() == 4);
        JSONArray enviadas = servidor.dados().getJSONObject("promos").getJSONObject("7").getJSONObject("notas").getJSONArray("52998224725");
        // A code that is an address is kept as url_nfe of the fourth note the server stored for
        // this CPF.
        assertEquals("http://127.0.0.1:18080/nfce/905.html", enviadas.getJSONObject(3).getString("url_nfe"));

        tocar(lista, 0);
        // the note's image comes from the backend, through a loader of the screen's own
        com.squareup.picasso.Picasso.get();
        long carregadores = fiosDoCarregador();
        // Built through a controller so the screen can be taken through pause, stop and destroy at
        // the end.
        org.robolectric.android.controller.ActivityController<NotaActivity> aberta =
                Robolectric.buildActivity(NotaActivity.class, shadowOf(notas).getNextStartedActivity()).setup();
        NotaActivity nota = aberta.get();
        // The note's layout appears later, so the test waits for the NFC-e button.
        esperar(() -> nota.findViewById(R.id.botao_ver_nfce_nota) != null);
        assertEquals("Livraria Cultura", ((TextView) nota.findViewById(R.id.nota_ep_vendedor_conteudo)).getText().toString());
        nota.findViewById(R.id.botao_ver_nfce_nota).performClick();
        Intent nfce = shadowOf(nota).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nfce.getAction());
        // The button opens the first note's NFC-e address with ACTION_VIEW.
        assertEquals("http://127.0.0.1:18080/nfce/901.html", nfce.getDataString());
        aberta.pause().stop().destroy();
        // Destroying the screen must shut its loader down, which brings the thread count back to
        // the baseline.
        esperar(() -> fiosDoCarregador() == carregadores);
    }

    private static long fiosDoCarregador() {
        // Each Picasso instance runs one stats HandlerThread with this name until it is shut down,
        // so the count follows the live loaders.
        return Thread.getAllStackTraces().keySet().stream().filter(fio -> fio.getName().equals("Picasso-Stats")).count();
    }

    @Test
    public void sessaoExpiradaAvisaEEsqueceOCookie() throws Exception {
        entrarNaPromocao();
        // Sign-in also saves the cookie in the customer preferences, which are checked again after
        // the expiry.
        assertTrue(app().getSharedPreferences("customer", 0).getString("customer", "").contains("sessao_promo="));
        // After the server is reset, it is expected to refuse the stored cookie.
        servidor.reiniciar();
        PromocaoActivity promocao = promocaoDoInicio();
        tocarNoBotao(promocao, R.string.ep_notas);
        Intent pedido = shadowOf(promocao).getNextStartedActivity();
        NotasActivity notas = abrir(NotasActivity.class, pedido);
        // Opening the notes then shows the expired-session message, and the cookie is dropped both
        // from memory and from preferences.
        assertEquals(app().getString(R.string.ep_erro_conexao_sessao_expirada), esperarDialogo());
        assertNull(Customer.getInstance(app()).getCookie());
        assertFalse(app().getSharedPreferences("customer", 0).getString("customer", "").contains("sessao_promo="));
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(notas.isFinishing());
        // Confirming finishes the notes screen, and passing its result on makes the promotion
        // screen finish too.
        shadowOf(promocao).receiveResult(pedido, shadowOf(notas).getResultCode(), null);
        assertTrue(promocao.isFinishing());
    }

    @Test
    public void palpiteConfirmadoEnviaOuMostraOErroEASemConexao() throws Exception {
        entrarNaPromocao();
        PromocaoActivity promocao = promocaoDoInicio();
        tocarNoBotao(promocao, R.string.ep_palpite);
        PalpiteActivity tela = seguir(promocao);
        ((EditText) tela.findViewById(R.id.resposta)).setText("1234");
        tocarNoBotao(tela, R.string.ep_enviar);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // The guess is stored under promotion 7 and this CPF.
        assertEquals("1234", servidor.dados().getJSONObject("promos").getJSONObject("7").getJSONObject("palpites").getString("52998224725"));

        tocarNoBotao(promocao, R.string.ep_palpite);
        PalpiteActivity vazio = seguir(promocao);
        tocarNoBotao(vazio, R.string.ep_enviar);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        // An empty guess gets past the confirmation and ends in an error dialog, and the screen
        // stays open.
        assertEquals("O palpite não pode ficar em branco", esperarDialogo());
        assertFalse(vazio.isFinishing());

        tocarNoBotao(promocao, R.string.ep_palpite);
        PalpiteActivity semConexao = seguir(promocao);
        ((EditText) semConexao.findViewById(R.id.resposta)).setText("4321");
        // The server is switched off after the guess is typed, so only the send fails and the app
        // shows its no-internet error.
        servidor.desligar();
        tocarNoBotao(semConexao, R.string.ep_enviar);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.erro_sem_internet), esperarDialogo());
        assertFalse(semConexao.isFinishing());
    }

    @Test
    public void novoTokenDoAparelhoFicaComOClienteAteSair() throws Exception {
        entrarNaPromocao();
        // Calls onNewToken directly, the way a new push token would arrive.
        Robolectric.buildService(NotificacaoService.class).create().get().onNewToken("push-ana");
        JSONObject ana = servidor.dados().getJSONObject("easy_promo").getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente");
        // The token reaches the signed-in promotion client on the server and is also kept locally
        // under gcmToken.
        esperar(() -> "push-ana".equals(ana.optString("aparelho")));
        assertEquals("push-ana", app().getSharedPreferences(app().getString(R.string.shared_pref_prefix), 0).getString("gcmToken", null));

        PromocoesActivity promocoes = abrir(PromocoesActivity.class);
        promocoes.findViewById(R.id.promocoes_sair).performClick();
        // Signing out from the promotions removes the device token from that client.
        esperar(() -> !ana.has("aparelho"));
    }

    @Test
    public void instrucoesQuestionarioERegulamentoDaPromocao() throws Exception {
        PromocaoActivity promocao = promocaoDoInicio();
        tocarNoBotao(promocao, R.string.ep_como_participar);
        InstrucoesActivity instrucoes = seguir(promocao);
        androidx.viewpager.widget.ViewPager paginas = instrucoes.findViewById(R.id.instrucoes_pager);
        int total = paginas.getAdapter().getCount();
        // Each click on proximo moves one page until the last page.
        for (int i = 1; i < total; i++) {
            instrucoes.findViewById(R.id.instrucoes_proximo).performClick();
            assertEquals(i, paginas.getCurrentItem());
        }
        // Clicking proximo on the last page closes the instructions.
        instrucoes.findViewById(R.id.instrucoes_proximo).performClick();
        assertTrue(instrucoes.isFinishing());

        tocarNoBotao(promocao, R.string.ep_questionario);
        QuestionarioWebViewActivity questionario = seguir(promocao);
        android.webkit.WebView pagina = questionario.findViewById(R.id.web_ep_webview);
        // Simulates a 404 on the questionnaire page: the status is logged as mensagem of the last
        // analytics event, and the screen closes.
        shadowOf(pagina).getWebViewClient().onReceivedHttpError(pagina, null, new android.webkit.WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        java.util.List<FirebaseAnalytics.Event> eventos = FirebaseAnalytics.getLoggedEvents();
        assertEquals("404", eventos.get(eventos.size() - 1).params.getString("mensagem"));
        assertTrue(questionario.isFinishing());

        tocarNoBotao(promocao, R.string.ep_regulamento);
        RegulamentoActivity regulamento = seguir(promocao);
        androidx.appcompat.widget.Toolbar barra = regulamento.findViewById(R.id.toolbar);
        // The toolbar's first child is tapped as its navigation button, and that must close the
        // regulations.
        barra.getChildAt(0).performClick();
        assertTrue(regulamento.isFinishing());
    }
}
