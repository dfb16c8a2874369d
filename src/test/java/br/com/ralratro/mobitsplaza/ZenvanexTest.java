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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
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
import br.com.ralratro.zenvanex.PromocoesActivity;
import br.com.ralratro.zenvanex.QrcodeActivity;
import br.com.ralratro.zenvanex.RegulamentoActivity;
import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

import model.Customer;
import model.Promo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The receipts-promotion module: CPF sign-in, promotions, notes, guess and sending notes.
 */
public class ZenvanexTest extends AppTest {

    private Promo promo;

    @Before
    public void semSessaoDaPromocao() throws Exception {
        Customer.getInstance(app()).clear();
        promo = new Promo(new JSONObject("{\"id\":7,\"nome\":\"Natal Premiado\",\"titulo\":\"Natal Premiado\",\"descricao\":\"Notas viram cupons\",\"palpite\":true}"));
    }

    private Intent comPromocao(Class<?> tela) {
        return new Intent(app(), tela).putExtra("promocao", promo);
    }

    private LoginActivity entrarComCpf(String cpf) {
        LoginActivity login = abrir(LoginActivity.class);
        ((EditText) login.findViewById(R.id.cpfEditText)).setText(cpf);
        login.entrar(null);
        return login;
    }

    /**
     * Signs in with the CPF and the access code, as the screens do.
     */
    private void entrarNaPromocao() {
        LoginActivity login = entrarComCpf("52998224725");
        esperar(() -> proximaTela(login) != null);
        Intent autenticacao = shadowOf(login).getNextStartedActivity();
        AutenticacaoActivity codigo = abrir(AutenticacaoActivity.class, autenticacao);
        ((EditText) codigo.findViewById(R.id.autenticacao_codigo)).setText("123456");
        codigo.confirmar(null);
        esperar(codigo::isFinishing);
        shadowOf(login).receiveResult(autenticacao, shadowOf(codigo).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void cpfECodigoAbremASessao() {
        LoginActivity login = entrarComCpf("52998224725");
        assertEquals(AutenticacaoActivity.class.getName(), esperarTela(login));
        entrarNaPromocao();
        assertNotNull(Customer.getInstance(app()).getCookie());
        assertTrue(Customer.getInstance(app()).getCookie().startsWith("sessao_promo="));
    }

    @Test
    public void cpfInvalidoSemEmailDesconhecidoECodigoErrado() {
        LoginActivity invalido = entrarComCpf("12345678900");
        assertEquals(app().getString(R.string.ep_cpf_invalido), String.valueOf(((EditText) invalido.findViewById(R.id.cpfEditText)).getError()));

        LoginActivity semEmail = entrarComCpf("11144477735");
        esperar(() -> proximaTela(semEmail) != null);
        Intent email = shadowOf(semEmail).getNextStartedActivity();
        assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
        assertTrue(email.getStringExtra("token").startsWith("sessao-"));

        entrarComCpf("39053344705");
        assertEquals(app().getString(R.string.ep_erro_conexao_inesperado), esperarDialogo());

        LoginActivity login = entrarComCpf("52998224725");
        esperar(() -> proximaTela(login) != null);
        AutenticacaoActivity codigo = abrir(AutenticacaoActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) codigo.findViewById(R.id.autenticacao_codigo)).setText("000000");
        codigo.confirmar(null);
        assertEquals("Código de acesso inválido", esperarDialogo());
        assertNull(Customer.getInstance(app()).getCookie());
    }

    @Test
    public void promocoesEntramEditamESaem() {
        PromocoesActivity visitante = abrir(PromocoesActivity.class);
        assertEquals(View.VISIBLE, visitante.findViewById(R.id.promocoes_entrar).getVisibility());
        visitante.findViewById(R.id.promocoes_entrar).performClick();
        assertEquals(LoginActivity.class.getName(), classeDaProximaTela(visitante));

        entrarNaPromocao();
        PromocoesActivity tela = abrir(PromocoesActivity.class);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.promocoes_sair).getVisibility());
        tela.findViewById(R.id.promocoes_editar).performClick();
        Intent edicao = shadowOf(tela).getNextStartedActivity();
        assertEquals(EdicaoActivity.class.getName(), edicao.getComponent().getClassName());
        tela.findViewById(R.id.promocoes_sair).performClick();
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
        assertEquals("Ana Maria", servidor.dados().getJSONObject("easy_promo").getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getString("nome"));
    }

    @Test
    public void notasListamEANotaAbreONfce() {
        entrarNaPromocao();
        NotasActivity notas = abrir(NotasActivity.class, comPromocao(NotasActivity.class));
        RecyclerView lista = notas.findViewById(R.id.recyclerView);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());
        tocar(lista, 0);
        Intent aberta = shadowOf(notas).getNextStartedActivity();
        assertEquals(NotaActivity.class.getName(), aberta.getComponent().getClassName());

        NotaActivity nota = abrir(NotaActivity.class, aberta);
        esperar(() -> nota.findViewById(R.id.botao_ver_nfce_nota) != null);
        assertEquals("Livraria Cultura", ((TextView) nota.findViewById(R.id.nota_ep_vendedor_conteudo)).getText().toString());
        nota.findViewById(R.id.botao_ver_nfce_nota).performClick();
        Intent nfce = shadowOf(nota).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nfce.getAction());
        assertEquals("http://127.0.0.1:18080/nfce/901.html", nfce.getDataString());
    }

    @Test
    public void notasVaziasOuSemSessaoAvisam() throws Exception {
        NotasActivity semSessao = abrir(NotasActivity.class, comPromocao(NotasActivity.class));
        assertEquals(app().getString(R.string.ep_erro_conexao_sessao_expirada), esperarDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(semSessao.isFinishing());

        entrarNaPromocao();
        servidor.dados().getJSONObject("promos").getJSONObject("7").getJSONObject("notas").remove("52998224725");
        NotasActivity vazia = abrir(NotasActivity.class, comPromocao(NotasActivity.class));
        esperar(() -> vazia.findViewById(R.id.avisoLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void palpiteConfirmadoEnviaOuMostraOErro() throws Exception {
        entrarNaPromocao();
        PalpiteActivity tela = abrir(PalpiteActivity.class, comPromocao(PalpiteActivity.class));
        ((EditText) tela.findViewById(R.id.resposta)).setText("1234");
        tela.enviar(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertEquals("1234", servidor.dados().getJSONObject("promos").getJSONObject("7").getJSONObject("palpites").getString("52998224725"));

        PalpiteActivity vazio = abrir(PalpiteActivity.class, comPromocao(PalpiteActivity.class));
        vazio.enviar(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals("O palpite não pode ficar em branco", esperarDialogo());
        assertFalse(vazio.isFinishing());
    }

    @Test
    public void palpiteSemSessaoAvisa() {
        PalpiteActivity tela = abrir(PalpiteActivity.class, comPromocao(PalpiteActivity.class));
        ((EditText) tela.findViewById(R.id.resposta)).setText("1234");
        tela.enviar(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.ep_erro_conexao_sessao_expirada), esperarDialogo());
    }

    @Test
    public void notaPorQrCodeOuChaveVaiAoLeitor() {
        TipoEnvioNotasActivity tela = abrir(TipoEnvioNotasActivity.class, comPromocao(TipoEnvioNotasActivity.class));
        tela.findViewById(R.id.tipo_envio_qrcode).performClick();
        tela.continuar(null);
        Intent leitura = shadowOf(tela).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), leitura.getComponent().getClassName());

        QrcodeActivity qrcode = abrir(QrcodeActivity.class, leitura);
        qrcode.onQrCodeLido("http://127.0.0.1:18080/nfce/903.html");
        assertEquals(View.VISIBLE, qrcode.findViewById(R.id.qrcode_ep_resultado).getVisibility());
        qrcode.findViewById(R.id.qrcode_ep_ler_outro).performClick();
        assertEquals(View.VISIBLE, qrcode.findViewById(R.id.qrcode_ep_scanner).getVisibility());
        qrcode.onQrCodeLido("http://127.0.0.1:18080/nfce/903.html");
        qrcode.usar(null);
        shadowOf(tela).receiveResult(leitura, shadowOf(qrcode).getResultCode(), shadowOf(qrcode).getResultIntent());
        Intent leitor = shadowOf(tela).getNextStartedActivity();
        assertEquals(MBLExibirNotaActivity.class.getName(), leitor.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/nfce/903.html", leitor.getStringExtra("nota"));
        assertNotNull(leitor.getParcelableExtra("promocao"));
    }

    @Test
    public void instrucoesCadastroERegulamento() {
        InstrucoesActivity instrucoes = abrir(InstrucoesActivity.class, comPromocao(InstrucoesActivity.class));
        androidx.viewpager.widget.ViewPager paginas = instrucoes.findViewById(R.id.instrucoes_pager);
        int total = paginas.getAdapter().getCount();
        for (int i = 1; i < total; i++) {
            instrucoes.findViewById(R.id.instrucoes_proximo).performClick();
            assertEquals(i, paginas.getCurrentItem());
        }
        instrucoes.findViewById(R.id.instrucoes_proximo).performClick();
        assertTrue(instrucoes.isFinishing());

        CadastroActivity cadastro = abrir(CadastroActivity.class);
        assertFalse(cadastro.findViewById(R.id.cadastro_ep_cadastrar).isEnabled());
        cadastro.findViewById(R.id.cadastro_ep_termos).performClick();
        assertTrue(cadastro.findViewById(R.id.cadastro_ep_cadastrar).isEnabled());
        cadastro.findViewById(R.id.cadastro_ep_cadastrar).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cadastro).getResultCode());

        RegulamentoActivity regulamento = abrir(RegulamentoActivity.class, comPromocao(RegulamentoActivity.class));
        androidx.appcompat.widget.Toolbar barra = regulamento.findViewById(R.id.toolbar);
        barra.getChildAt(0).performClick();
        assertTrue(regulamento.isFinishing());
    }
}
