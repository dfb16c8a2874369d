/*
 * Exercises the account screens end to end against the test server. Each test enters data or sets
 * a Facebook token, waits for the reply, and checks the screen's dialogs, snackbars and result. It
 * also checks the session stored on the device through ContextUtils and the server's own data
 * through servidor.dados(). Sessions come either from entrarComo, which only writes preferences,
 * or from signing in through the screen.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.AccessToken;

import org.json.JSONObject;
import org.junit.Test;

import util.ContextUtils;

/**
 * The account: menu header, sign-in (e-mail and Facebook), sign-up, sign-out, edit and deletion.
 */
public class ContaTest extends AppTest {

    /**
     * Sets the text directly, without key events; the id must belong to an EditText on that
     * screen.
     */
    private static void escrever(Activity tela, int campo, String texto) {
        ((EditText) tela.findViewById(campo)).setText(texto);
    }

    @Test
    public void menuMostraOClienteOuOConviteEAbreAConta() throws Exception {
        MenuActivity visitante = abrir(MenuActivity.class);
        // With no session, the header shows an invitation and the account button leads to sign-up.
        assertEquals("Cadastre-se no DF Plaza", ((TextView) visitante.findViewById(R.id.nome_cliente_conta)).getText().toString());
        visitante.findViewById(R.id.entrar_minha_conta_button).performClick();
        assertEquals(CadastrarContaActivity.class.getName(), classeDaProximaTela(visitante));

        // The session is written before a second menu opens, so that menu shows the client's name
        // and its button leads to the account screen.
        entrarComo(0);
        MenuActivity ana = abrir(MenuActivity.class);
        assertEquals("Ana Souza", ((TextView) ana.findViewById(R.id.nome_cliente_conta)).getText().toString());
        ana.findViewById(R.id.entrar_minha_conta_button).performClick();
        assertEquals(MinhaContaActivity.class.getName(), classeDaProximaTela(ana));
    }

    /**
     * Ana signs in on the sign-in screen.
     */
    private static EntrarContaActivity entrarPelaTela() {
        EntrarContaActivity tela = abrir(EntrarContaActivity.class);
        escrever(tela, R.id.entrar_conta_login, "ana@dfplaza.example");
        escrever(tela, R.id.entrar_conta_senha, "segredo1");
        tela.findViewById(R.id.entrar_conta_bt_entrar).performClick();
        // The wait returns once the server has answered and the screen has finished itself, within
        // ten seconds.
        esperar(tela::isFinishing);
        return tela;
    }

    @Test
    public void entrarGuardaOClienteEVoltaOk() {
        EntrarContaActivity tela = entrarPelaTela();
        // Success returns RESULT_OK, and the stored token is the one the server data holds for
        // client 0.
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertEquals("tok-ana", ContextUtils.getToken(tela));
    }

    @Test
    public void entrarMostraSenhaErradaEOsErrosDoServidor() {
        EntrarContaActivity tela = abrir(EntrarContaActivity.class);
        escrever(tela, R.id.entrar_conta_login, "ana@dfplaza.example");
        escrever(tela, R.id.entrar_conta_senha, "errada");
        tela.findViewById(R.id.entrar_conta_bt_entrar).performClick();
        assertEquals(app().getString(R.string.login_invalido), esperarSnackbar(tela));

        EntrarContaActivity vazia = abrir(EntrarContaActivity.class);
        // With both fields left empty, a different snackbar text appears and no session is stored.
        vazia.findViewById(R.id.entrar_conta_bt_entrar).performClick();
        assertEquals("Informe o login e a senha", esperarSnackbar(vazia));
        assertFalse(ContextUtils.isLoggedIn(vazia));
    }

    @Test
    public void entrarComFacebookTrocaOTokenPeloCliente() {
        EntrarContaActivity tela = abrir(EntrarContaActivity.class);
        // Setting the SDK's current token is what starts the exchange; no button is pressed, so
        // the screen reacts to token changes on its own.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-ana", app().getString(R.string.facebook_app_id), "10", null, null, null, null, null, null, null));
        esperar(tela::isFinishing);
        assertEquals("tok-ana", ContextUtils.getToken(tela));

        CadastrarContaActivity cadastro = abrir(CadastrarContaActivity.class);
        // A token the server does not know leaves the sign-up screen open with a dialog instead of
        // finishing it.
        AccessToken.setCurrentAccessToken(new AccessToken("desconhecido", app().getString(R.string.facebook_app_id), "11", null, null, null, null, null, null, null));
        esperar(() -> textoDoDialogo() != null);
        assertFalse(cadastro.isFinishing());
        // The current token is static SDK state, so it is cleared to keep it out of later tests.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void botaoDoFacebookAbreOLoginDoSdk() {
        EntrarContaActivity tela = abrir(EntrarContaActivity.class);
        tocarNoBotao(tela, R.string.entrar_facebook);
        assertEquals("com.facebook.FacebookActivity", classeDaProximaTela(tela));
    }

    @Test
    public void tokenDoFacebookSoVaiParaATelaDaFrente() {
        // The controller is kept so that sign-up can be sent to the background the way real
        // navigation would.
        org.robolectric.android.controller.ActivityController<CadastrarContaActivity> cadastro = org.robolectric.Robolectric.buildActivity(CadastrarContaActivity.class).setup();
        tocarNoBotao(cadastro.get(), R.string.entrar);
        Intent entrar = shadowOf(cadastro.get()).getNextStartedActivity();
        // Pausing and stopping leaves sign-up alive but not in front when the token arrives.
        cadastro.pause().stop();
        EntrarContaActivity tela = abrir(EntrarContaActivity.class, entrar);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-ana", app().getString(R.string.facebook_app_id), "10", null, null, null, null, null, null, null));
        esperar(tela::isFinishing);
        // Only the screen in front handles the token: sign-up neither stores it nor finishes.
        assertNull(cadastro.get().facebookToken);
        assertFalse(cadastro.get().isFinishing());
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void cadastroCriaAContaOuMostraOsCamposFaltando() {
        CadastrarContaActivity tela = abrir(CadastrarContaActivity.class);
        escrever(tela, R.id.cadastro_nome, "Carla Dias");
        escrever(tela, R.id.cadastro_email, "carla@dfplaza.example");
        escrever(tela, R.id.cadastro_cpf, "39053344705");
        escrever(tela, R.id.cadastro_senha, "segredo3");
        tela.findViewById(R.id.cadastro_bt_cadastrar).performClick();
        // Success finishes the screen and stores the new client, whose name is read back from
        // preferences.
        esperar(tela::isFinishing);
        assertEquals("Carla Dias", ContextUtils.getClienteJson(tela).optString("nome"));

        // Repeating the e-mail and CPF of the account just created brings up the
        // cadastro_existente dialog.
        CadastrarContaActivity existente = abrir(CadastrarContaActivity.class);
        escrever(existente, R.id.cadastro_nome, "Outra Carla");
        escrever(existente, R.id.cadastro_email, "carla@dfplaza.example");
        escrever(existente, R.id.cadastro_cpf, "39053344705");
        escrever(existente, R.id.cadastro_senha, "x");
        existente.findViewById(R.id.cadastro_bt_cadastrar).performClick();
        assertEquals(app().getString(R.string.cadastro_existente), esperarDialogo());

        CadastrarContaActivity incompleto = abrir(CadastrarContaActivity.class);
        // Only the e-mail is filled, so the dialog lists the blank required fields, starting with
        // the name.
        escrever(incompleto, R.id.cadastro_email, "dora@dfplaza.example");
        incompleto.findViewById(R.id.cadastro_bt_cadastrar).performClick();
        // The previous screen's dialog may still be the latest one showing, so the wait checks the
        // text, not just that a dialog is up.
        esperar(() -> textoDoDialogo() != null && textoDoDialogo().contains("não pode ficar em branco"));
        assertTrue(textoDoDialogo().startsWith("Nome: "));
    }

    @Test
    public void sairPerguntaEEncerraASessao() throws Exception {
        entrarPelaTela();
        // Signing in through the screen records this device's id on the server for client 0;
        // entrarComo alone would not.
        assertEquals(RalratroPlazaApplication.getDeviceId(app()), servidor.dados().getJSONArray("clientes").getJSONObject(0).getString("aparelho"));
        MinhaContaActivity conta = abrir(MinhaContaActivity.class);
        assertEquals("Ana Souza", ((TextView) conta.findViewById(R.id.minha_conta_nome)).getText().toString());
        conta.sair(null);
        // Declining the confirmation keeps the session.
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ContextUtils.isLoggedIn(conta));
        conta.sair(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        // After the sessao_encerrada dialog is acknowledged, the session is gone, RESULT_OK is set
        // and the screen is finishing.
        assertEquals(app().getString(R.string.sessao_encerrada), esperarDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ContextUtils.isLoggedIn(conta));
        assertEquals(Activity.RESULT_OK, shadowOf(conta).getResultCode());
        assertTrue(conta.isFinishing());
        // On the server the device record is removed and client 0's token changes, so the old
        // token no longer matches.
        JSONObject conta0 = servidor.dados().getJSONArray("clientes").getJSONObject(0);
        assertFalse(conta0.has("aparelho"));
        assertFalse("tok-ana".equals(conta0.getJSONObject("cliente").getString("token")));
    }

    @Test
    public void editarBuscaOCepESalva() throws Exception {
        entrarComo(0);
        EditarContaActivity tela = abrir(EditarContaActivity.class);
        // Setting the CEP text alone starts the lookup; the expected address comes from the
        // server's cep data.
        tela.campoCep.setText("71900100");
        JSONObject endereco = servidor.dados().getJSONObject("cep").getJSONObject("71900100");
        esperar(() -> tela.campoLogradouro.getText().length() > 0);
        assertEquals(endereco.getString("logradouro"), tela.campoLogradouro.getText().toString());
        assertEquals(endereco.getString("estado"), String.valueOf(tela.spinnerEstado.getSelectedItem()));

        tela.campoNome.setText("Ana Maria Souza");
        // salvar opens a confirmation dialog; its positive button sends the change, and the screen
        // finishes once the new name is stored both locally and on the server.
        tela.salvar(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        esperar(tela::isFinishing);
        assertEquals("Ana Maria Souza", ContextUtils.getClienteJson(tela).optString("nome"));
        assertEquals("Ana Maria Souza", servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getString("nome"));
    }

    @Test
    public void cepDesconhecidoEAlteracaoRecusadaAvisam() throws Exception {
        entrarComo(0);
        EditarContaActivity tela = abrir(EditarContaActivity.class);
        // An unknown CEP makes the error view under the field visible, showing cep_nao_encontrado.
        tela.campoCep.setText("00000000");
        TextView erro = tela.findViewById(R.id.editar_conta_erro_cep);
        esperar(() -> erro.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.cep_nao_encontrado), erro.getText().toString());

        // An empty name is refused: a snackbar reports the blank field, the screen stays open and
        // the server keeps the old name.
        tela.campoNome.setText("");
        tela.salvar(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(esperarSnackbar(tela).contains("não pode ficar em branco"));
        assertFalse(tela.isFinishing());
        assertEquals("Ana Souza", servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getString("nome"));
    }

    @Test
    public void excluirContaConfirmadaApagaEVoltaOk() throws Exception {
        entrarComo(1);
        ExcluirContaActivity tela = abrir(ExcluirContaActivity.class);
        assertTrue(((TextView) tela.findViewById(R.id.excluir_conta_descricao)).getText().toString().contains(app().getString(R.string.nome_extenso_shopping)));
        tela.onClickConfirmarExclusao(null);
        // Declining keeps the screen open; confirming deletes the account, returns RESULT_OK,
        // clears the session and leaves one client in the server data.
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(tela.isFinishing());
        tela.onClickConfirmarExclusao(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertFalse(ContextUtils.isLoggedIn(tela));
        assertEquals(1, servidor.dados().getJSONArray("clientes").length());
    }

    @Test
    public void excluirSemInternetAvisaQueNaoHaConexao() throws Exception {
        entrarComo(1);
        ExcluirContaActivity tela = abrir(ExcluirContaActivity.class);
        // The network is cut after the screen is up, so the screen opens normally and only the
        // deletion finds no connection.
        semInternet();
        tocarNoBotao(tela, R.string.titulo_caixa_alerta);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.erro_sem_internet), esperarDialogo());
    }

    @Test
    public void excluirComSessaoExpiradaVoltaUm() throws Exception {
        entrarComo(1);
        // Changing client 1's token on the server makes the stored session token stale before the
        // screen opens.
        servidor.dados().getJSONArray("clientes").getJSONObject(1).getJSONObject("cliente").put("token", "outro");
        ExcluirContaActivity tela = abrir(ExcluirContaActivity.class);
        tela.onClickConfirmarExclusao(null);
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        // The wait ends when the progress dialog closes, and the next positive press acknowledges
        // the message that follows.
        esperar(() -> !tela.progressDialog.isShowing());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tela.isFinishing());
        // A result code of 1, distinct from RESULT_OK, which is -1.
        assertEquals(1, shadowOf(tela).getResultCode());
    }
}
