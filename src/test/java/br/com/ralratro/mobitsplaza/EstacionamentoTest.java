/*
 * Drives the app's parking flows under Robolectric, from the parking screen through the
 * framework's ticket, card, payment, statement and WPS/Pix screens. Each test logs a client in and
 * may pick a payment provider through the package meta-data. It then follows the intents each
 * screen starts. No started screen opens by itself: each intent is taken with
 * getNextStartedActivity and opened by hand, and results go back through receiveResult, so every
 * step must take the next intent in the order the code starts them. Static payment state is reset
 * before each test. Helpers click and read views by id, by exact visible text or by position in a
 * layout.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import app.parking.PaymentGateway;
import app.parking.ticket.BaseTicketFragment;
import app.parking.ticket.LinkcTicketFragment;
import app.parking.ticket.ValidadeCartaoActivity;
import app.parking.ticket.ValidadeCartaoDialogFragment;

import barcode.BarcodeResult;

import br.com.ralratro.mbframeworkestacionamento.BarcodeActivity;
import br.com.ralratro.mbframeworkestacionamento.ExtratoLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.ExtratoWpsActivity;
import br.com.ralratro.mbframeworkestacionamento.ListarCuponsEstacionamentoWPSActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.ExibirSiteNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity;
import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import org.junit.Before;
import org.junit.Test;

/**
 * Parking: the provider the app is set up with, ticket query and payment through the framework
 * stand-in (unpaid unless a test approves it), statement, offline and disabled.
 */
public class EstacionamentoTest extends AppTest {

    /**
     * Runs before every test because both values are static and would otherwise carry over: the
     * gateway picked by one test and the approval switched on by another.
     */
    @Before
    public void semProvedorEscolhido() {
        PaymentGateway.instance = null;
        MBFrameworkEstacionamento.aprovarPagamentos(false);
    }

    /**
     * Writes the given integer resource under the PAGAMENTO_DISPONIVEL meta-data key of the app's
     * own package info through the package manager shadow, so later reads of that meta-data see
     * the chosen provider. It must run before the screen that reads it is opened; tests that never
     * call it get the Linkc ticket screen, as the first test asserts.
     */
    private static void provedor(int pagamento) throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putInt("PAGAMENTO_DISPONIVEL", app().getResources().getInteger(pagamento));
    }

    /**
     * Opens the parking screen, pays, and gives the framework screen it leads to.
     */
    private FrameworkEstacionamentoFragmentActivity telaDoTicket() {
        // Opens the parking screen and taps pay, which hands off to the framework.
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.findViewById(R.id.estacionamento_pagar).performClick();
        // The click's work does not finish at once, so the intent is read only after proximaTela
        // reports a started screen; read earlier, getNextStartedActivity could give null.
        esperar(() -> proximaTela(estacionamento) != null);
        Intent framework = shadowOf(estacionamento).getNextStartedActivity();
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.getComponent().getClassName());
        // The parking screen closes itself once it has handed off to the framework.
        assertTrue(estacionamento.isFinishing());
        return abrir(FrameworkEstacionamentoFragmentActivity.class, framework);
    }

    /**
     * The fragment in the framework's container shows which provider's ticket screen was chosen.
     * The cast to BaseTicketFragment lets tests call onBarcodeResult directly.
     */
    private static BaseTicketFragment ticket(FrameworkEstacionamentoFragmentActivity tela) {
        return (BaseTicketFragment) tela.getSupportFragmentManager().findFragmentById(R.id.framework_estacionamento_fragment_container);
    }

    /**
     * Picks an item of the screen's toolbar menu.
     */
    private static void menu(android.app.Activity tela, int item) {
        // Idling the main looper first lets the toolbar menu be built before the item is
        // triggered; otherwise performIdentifierAction could find no item with that id.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.appcompat.widget.Toolbar) tela.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Fills the card form the payment opened and saves it, the expiry picked in its dialog.
     */
    private static void salvarCartao(android.app.Activity pagamento) {
        // Precondition: the payment screen has just started the card form, so this must follow the
        // tap on "Pagar" before any other screen is started.
        Intent pedido = shadowOf(pagamento).getNextStartedActivity();
        assertEquals(ValidadeCartaoActivity.class.getName(), pedido.getComponent().getClassName());
        ValidadeCartaoActivity cartao = abrir(ValidadeCartaoActivity.class, pedido);
        ((EditText) cartao.findViewById(R.id.cartao_numero)).setText("4111111111111111");
        // Tapping the expiry field opens ValidadeCartaoDialogFragment; idling lets the fragment
        // transaction run so findFragmentByTag can find it.
        cartao.findViewById(R.id.cartao_validade).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ValidadeCartaoDialogFragment validade = (ValidadeCartaoDialogFragment) cartao.getSupportFragmentManager().findFragmentByTag("ValidadeCartaoDialogFragment");
        validade.monthField.setText("12");
        // Taking the third entry of yearValues keeps the year inside the dialog's own list. If
        // that list held A, B, C and so on, the expiry field would read "12/C".
        validade.yearField.setText(validade.yearValues.get(2));
        ((androidx.appcompat.app.AlertDialog) validade.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12/" + validade.yearValues.get(2), cartao.expiryField.getText().toString());
        tocarNoBotao(cartao, R.string.ep_salvar);
        // Saving finishes the card form. Its result code goes back to the payment screen with no
        // data, because Robolectric never delivers results between screens opened by hand.
        assertTrue(cartao.isFinishing());
        shadowOf(pagamento).receiveResult(pedido, shadowOf(cartao).getResultCode(), null);
    }

    /**
     * Types the ticket number into the framework's field and taps query, which starts the
     * provider's payment screen or shows an error dialog.
     */
    private static void consultar(FrameworkEstacionamentoFragmentActivity tela, String numero) {
        ((EditText) tela.findViewById(R.id.estacionamento_numero_ticket)).setText(numero);
        tela.findViewById(R.id.estacionamento_consultar_ticket).performClick();
    }

    /**
     * Payment approval is off when the test starts, so the first attempt must leave the ticket
     * unpaid.
     */
    @Test
    public void ticketLinkcConsultadoSoFicaPagoQuandoAprovado() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        assertTrue(ticket(tela) instanceof LinkcTicketFragment);
        consultar(tela, "12345678");
        esperar(() -> proximaTela(tela) != null);
        Intent pagamento = shadowOf(tela).getNextStartedActivity();
        assertEquals(PagarTicketLinkcActivity.class.getName(), pagamento.getComponent().getClassName());

        // With approval off, saving the card makes the status line fill in while the screen stays
        // open, so the payment did not conclude.
        PagarTicketLinkcActivity naoPago = abrir(PagarTicketLinkcActivity.class, pagamento);
        tocarTexto(naoPago, "Pagar");
        salvarCartao(naoPago);
        esperar(() -> naoPago.situacao.getText().length() > 0);
        assertFalse(naoPago.isFinishing());

        // With approval on, the same intent opens a fresh payment screen. Without filling the card
        // form again, "Pagar" finishes it with result code 1.
        MBFrameworkEstacionamento.aprovarPagamentos(true);
        PagarTicketLinkcActivity pago = abrir(PagarTicketLinkcActivity.class, pagamento);
        tocarTexto(pago, "Pagar");
        esperar(pago::isFinishing);
        assertEquals(1, shadowOf(pago).getResultCode());
        // Handing result 1 back to the framework screen makes it finish.
        shadowOf(tela).receiveResult(pagamento, 1, null);
        assertTrue(tela.isFinishing());

        // The statement opened from the parking screen lists the paid ticket by number.
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.findViewById(R.id.estacionamento_comprovantes).performClick();
        esperar(() -> proximaTela(estacionamento) != null);
        ExtratoLinkcActivity extrato = abrir(ExtratoLinkcActivity.class, shadowOf(estacionamento).getNextStartedActivity());
        assertTrue(textos(extrato).contains("Ticket 12345678 pago"));
        // Logged in as the second client, the statement has no receipts, so receipts are kept per
        // client.
        entrarComo(1);
        EstacionamentoActivity outro = abrir(EstacionamentoActivity.class);
        outro.findViewById(R.id.estacionamento_comprovantes).performClick();
        esperar(() -> proximaTela(outro) != null);
        assertTrue(textos(abrir(ExtratoLinkcActivity.class, shadowOf(outro).getNextStartedActivity())).contains("Nenhum comprovante"));
    }

    /**
     * The texts a framework screen shows, one a line.
     */
    private static String textos(android.app.Activity tela) {
        // Collects only the TextViews that are direct children of the first child of the content
        // view, each followed by a newline. Text nested one level deeper, say a TextView inside a
        // row layout, is skipped, unlike textosDe below, which walks the whole tree.
        StringBuilder textos = new StringBuilder();
        android.view.ViewGroup coluna = (android.view.ViewGroup) ((android.view.ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < coluna.getChildCount(); i++) {
            if (coluna.getChildAt(i) instanceof android.widget.TextView) {
                textos.append(((android.widget.TextView) coluna.getChildAt(i)).getText()).append('\n');
            }
        }
        return textos.toString();
    }

    /**
     * A number the server does not know gives the not-found dialog. A bad barcode gives the
     * scan-error dialog.
     */
    @Test
    public void ticketInexistenteELeituraRuimAvisam() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        consultar(tela, "99999999");
        assertEquals(app().getString(R.string.mb_erro_conexao_ticket_nao_encontrado), esperarDialogo());

        // Calling onBarcodeResult directly with a non-numeric read skips the scanner screen.
        ticket(tela).onBarcodeResult(new BarcodeResult("abc", 0));
        assertEquals(app().getString(R.string.mb_erro_ao_escanear_ticket), textoDoDialogo());

        // The scanner button starts BarcodeActivity. codigoLido stands in for a successful read,
        // and its result and data intent are fed back to the framework screen.
        tela.findViewById(R.id.estacionamento_scanner_ticket).performClick();
        Intent leitura = shadowOf(tela).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), leitura.getComponent().getClassName());
        BarcodeActivity leitor = abrir(BarcodeActivity.class, leitura);
        leitor.codigoLido("12345678");
        shadowOf(tela).receiveResult(leitura, shadowOf(leitor).getResultCode(), shadowOf(leitor).getResultIntent());
        // The read number fills the field and starts the Linkc payment screen without a tap on the
        // query button.
        assertEquals("12345678", ((EditText) tela.findViewById(R.id.estacionamento_numero_ticket)).getText().toString());
        esperar(() -> proximaTela(tela) != null);
        assertEquals(PagarTicketLinkcActivity.class.getName(), classeDaProximaTela(tela));
    }

    /**
     * The delete-card menu item is hidden until a card has been saved during a payment. Deleting
     * asks with the masked number, and its last four digits come from the number typed in
     * salvarCartao.
     */
    @Test
    public void cartaoSalvoNoPagamentoApareceEApagaPeloMenu() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        menu(tela, R.id.menu_bt_comprovantes);
        assertEquals(ExtratoLinkcActivity.class.getName(), classeDaProximaTela(tela));
        // invalidateOptionsMenu followed by an idle rebuilds the toolbar menu, so item visibility
        // reflects the current card state.
        tela.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((androidx.appcompat.widget.Toolbar) tela.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_bt_apagar_cartao).isVisible());

        consultar(tela, "12345678");
        esperar(() -> proximaTela(tela) != null);
        PagarTicketLinkcActivity pagamento = abrir(PagarTicketLinkcActivity.class, shadowOf(tela).getNextStartedActivity());
        tocarTexto(pagamento, "Pagar");
        salvarCartao(pagamento);
        tela.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((androidx.appcompat.widget.Toolbar) tela.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_bt_apagar_cartao).isVisible());
        menu(tela, R.id.menu_bt_apagar_cartao);
        assertTrue(textoDoDialogo().contains("**** **** **** 1111"));
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.mb_dados_cartao_apagados_sucesso), esperarDialogo());
    }

    /**
     * A changed token on the server makes the stored session invalid. The pay tap then shows the
     * expired-session dialog, and its OK clears the analytics user id set above.
     */
    @Test
    public void sessaoExpiradaSaiDaContaESemInternetFechaAoOk() throws Exception {
        entrarComo(0);
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(app()).setUserId("uuid-ana");
        servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").put("token", "outro");
        EstacionamentoActivity expirada = abrir(EstacionamentoActivity.class);
        expirada.findViewById(R.id.estacionamento_pagar).performClick();
        assertEquals(app().getString(R.string.erro_sessao_expirada), esperarDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, com.google.firebase.analytics.FirebaseAnalytics.getUserId());

        // Offline, the pay tap shows the no-internet dialog, and OK finishes the parking screen.
        semInternet();
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.findViewById(R.id.estacionamento_pagar).performClick();
        assertEquals(app().getString(R.string.erro_sem_internet), textoDoDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(estacionamento.isFinishing());
    }

    /**
     * The sem_pagamento provider makes the gateway unavailable. The parking screen shows its
     * unavailable notice instead of the pay button, and the home screen hides its parking entry
     * once loading ends.
     */
    @Test
    public void semProvedorOEstacionamentoFicaIndisponivel() throws Exception {
        provedor(R.integer.sem_pagamento);
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        assertFalse(estacionamento.gateway.isAvailable());
        assertEquals(View.VISIBLE, estacionamento.findViewById(R.id.estacionamento_indisponivel).getVisibility());
        assertEquals(View.GONE, estacionamento.findViewById(R.id.estacionamento_pagar).getVisibility());
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        esperar(() -> !inicio.loadingDialog.isShowing());
        assertEquals(View.GONE, inicio.findViewById(R.id.destaques_estacionamento).getVisibility());
    }

    private Intent pagarComCupom() throws Exception {
        // Builds the coupon from the first loyalty coupon in the server's highlights data, opens
        // it and taps its parking button.
        model.Cupom cupom = new model.Cupom(servidor.dados().getJSONObject("destaques").getJSONArray("cupons_fidelidade").getJSONObject(0));
        CupomActivity tela = abrir(CupomActivity.class, new Intent(app(), CupomActivity.class).putExtra("cupom", cupom));
        tela.findViewById(R.id.cupom_bt_estacionamento).performClick();
        // The wait ends either when a screen starts or when a dialog other than the loading one
        // shows, because some cases answer with a dialog. In that case the returned intent can be
        // null.
        esperar(() -> proximaTela(tela) != null || textoDoDialogo() != null && !textoDoDialogo().equals(app().getString(R.string.carregando)));
        return shadowOf(tela).getNextStartedActivity();
    }

    /**
     * The WPS ticket screen's number field and query button.
     */
    private static void consultarWps(FrameworkEstacionamentoFragmentActivity tela, String numero) {
        // The WPS fragment's fields are reached by position, not by id: child 0 must be the number
        // field and child 1 the query button, so reordering that layout breaks this helper.
        android.view.ViewGroup wps = (android.view.ViewGroup) tela.getSupportFragmentManager()
                .findFragmentById(R.id.framework_estacionamento_fragment_container).getView();
        ((EditText) wps.getChildAt(0)).setText(numero);
        wps.getChildAt(1).performClick();
    }

    @Test
    public void wpsConsultaOTicketEGuardaOPixPendenteComOCupom() throws Exception {
        entrarComo(0);
        provedor(R.integer.pagamento_wps);
        Intent framework = pagarComCupom();
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.getComponent().getClassName());
        // Coming from a coupon, the framework intent carries the issued coupon and
        // PagamentoPixPendente as false.
        assertNotNull(framework.getSerializableExtra("CupomEmitido"));
        assertFalse(framework.getBooleanExtra("PagamentoPixPendente", true));

        FrameworkEstacionamentoFragmentActivity tela = abrir(FrameworkEstacionamentoFragmentActivity.class, framework);
        // Opening the framework applies the coupon, and its id can be read back from the framework
        // singleton.
        assertEquals("503", MBFrameworkEstacionamento.getInstance(app()).getCupomEstacionamentoWPSAplicado().getIdCupom());
        consultarWps(tela, "999");
        assertEquals(app().getString(R.string.mb_erro_conexao_ticket_nao_encontrado), esperarDialogo());
        consultarWps(tela, "555");
        esperar(() -> proximaTela(tela) != null);
        PagarTicketWPSActivity pix = abrir(PagarTicketWPSActivity.class, shadowOf(tela).getNextStartedActivity());
        assertTrue(textos(pix).contains("Valor: R$ 12,00"));
        // With approval off, paying with Pix leaves the screen open and the Pix payment pending.
        tocarTexto(pix, "Pagar com Pix");
        assertFalse(pix.isFinishing());

        // Paying again from the parking screen resumes the pending Pix: the intent carries
        // PagamentoPixPendente as true, and the framework starts the WPS payment at once with
        // ticket 555 and its stored Pix code.
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.findViewById(R.id.estacionamento_pagar).performClick();
        esperar(() -> proximaTela(estacionamento) != null);
        Intent retomada = shadowOf(estacionamento).getNextStartedActivity();
        assertTrue(retomada.getBooleanExtra("PagamentoPixPendente", false));
        FrameworkEstacionamentoFragmentActivity pendente = abrir(FrameworkEstacionamentoFragmentActivity.class, retomada);
        Intent pagamento = shadowOf(pendente).getNextStartedActivity();
        PagarTicketWPSActivity.Ticket ticket = (PagarTicketWPSActivity.Ticket) pagamento.getSerializableExtra("ticket");
        assertEquals("555", ticket.codigo);
        assertEquals("00020126pix555", ticket.pixPendente.qrCode);

        // With a Pix payment still pending, entering through a coupon is refused with its own
        // dialog, and the returned intent is not needed.
        pagarComCupom();
        assertEquals(app().getString(R.string.erro_abrir_framework_pendente_com_cupom_descricao), esperarDialogo());
    }

    @Test
    public void cupomSemDescontoNumericoNoWpsAvisaCupomInvalidoEFecha() throws Exception {
        entrarComo(0);
        provedor(R.integer.pagamento_wps);
        // Replacing the first coupon's parking discount id with a non-numeric value makes the
        // framework show the invalid-coupon dialog, whose OK closes the screen.
        servidor.dados().getJSONObject("destaques").getJSONArray("cupons_fidelidade").getJSONObject(0)
                .getJSONObject("estacionamento").getJSONObject("promocao").put("id_desconto", "");
        FrameworkEstacionamentoFragmentActivity tela = abrir(FrameworkEstacionamentoFragmentActivity.class, pagarComCupom());
        assertEquals(app().getString(R.string.erro_cupom_invalido), esperarDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void pixMostraOCodigoQueSeCopiaECupomEscolhidoSeRemove() throws Exception {
        entrarComo(0);
        provedor(R.integer.pagamento_wps);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        consultarWps(tela, "555");
        esperar(() -> proximaTela(tela) != null);
        PagarTicketWPSActivity pagamento = abrir(PagarTicketWPSActivity.class, shadowOf(tela).getNextStartedActivity());

        // "Usar cupom" opens the WPS coupon list. The wait requires exactly one entry before its
        // row is built through the adapter and clicked.
        Intent pedido = clicarTexto(pagamento, "Usar cupom");
        ListarCuponsEstacionamentoWPSActivity cupons = abrir(ListarCuponsEstacionamentoWPSActivity.class, pedido);
        esperar(() -> cupons.lista.getAdapter() != null && cupons.lista.getAdapter().getCount() == 1);
        // The row is made with getView and clicked directly, so this relies on the click listener
        // being set on the row view itself.
        cupons.lista.getAdapter().getView(0, null, cupons.lista).performClick();
        assertTrue(cupons.isFinishing());
        // The list's result goes back with no data. The applied coupon is then read from the
        // framework singleton and shown in the applied-coupon layout.
        shadowOf(pagamento).receiveResult(pedido, shadowOf(cupons).getResultCode(), null);
        assertEquals("601", MBFrameworkEstacionamento.getInstance(app()).getCupomEstacionamentoWPSAplicado().getIdCupom());
        assertTrue(textosDe(pagamento.findViewById(R.id.layout_cupom_aplicado)).contains("Uma hora grátis"));
        // Removing asks for confirmation. Only after OK is the coupon cleared from the singleton
        // and its layout hidden.
        clicarTexto(pagamento, "Remover");
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, MBFrameworkEstacionamento.getInstance(app()).getCupomEstacionamentoWPSAplicado());
        assertEquals(View.GONE, pagamento.findViewById(R.id.layout_cupom_aplicado).getVisibility());

        // With approval off, "Pagar com Pix" shows the copy button and the processing message. The
        // copy puts the ticket's Pix code on the system clipboard as the first item of the primary
        // clip.
        clicarTexto(pagamento, "Pagar com Pix");
        clicarTexto(pagamento, "Copiar código");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("00020126pix555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(textosDe(pagamento.findViewById(android.R.id.content)).contains(app().getString(R.string.mb_processando_pagamento)));

        // With approval on, the same button finishes the payment screen, and the WPS statement
        // then lists ticket 555 as paid.
        MBFrameworkEstacionamento.aprovarPagamentos(true);
        clicarTexto(pagamento, "Pagar com Pix");
        assertTrue(pagamento.isFinishing());
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.findViewById(R.id.estacionamento_comprovantes).performClick();
        esperar(() -> proximaTela(estacionamento) != null);
        Intent extrato = shadowOf(estacionamento).getNextStartedActivity();
        assertEquals(ExtratoWpsActivity.class.getName(), extrato.getComponent().getClassName());
        assertTrue(textos(abrir(ExtratoWpsActivity.class, extrato)).contains("Ticket 555 pago"));
    }

    /**
     * Taps the view of the screen that reads this text, and gives the screen it started, if any.
     */
    private static Intent clicarTexto(android.app.Activity tela, String texto) {
        // Gives null when the tap started no screen, since getNextStartedActivity returns null
        // when nothing is queued.
        tocarTexto(tela, texto);
        return shadowOf(tela).getNextStartedActivity();
    }

    private static void tocarTexto(android.app.Activity tela, String texto) {
        java.util.ArrayList<View> achados = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the search text, ignoring case,
        // so "Pagar" would also match "Pagar com Pix".
        tela.getWindow().getDecorView().findViewsWithText(achados, texto, View.FIND_VIEWS_WITH_TEXT);
        // Only clickable views whose text equals the search text exactly are kept. If none are
        // left, get(0) throws IndexOutOfBoundsException.
        achados.removeIf(view -> !view.hasOnClickListeners() || !((android.widget.TextView) view).getText().toString().equals(texto));
        achados.get(0).performClick();
        // Idling runs the work the click posted to the main thread before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree under raiz breadth-first with a queue and appends every TextView's text,
     * buttons included, one per line, level by level; unlike textos, nesting depth does not
     * matter.
     */
    private static String textosDe(View raiz) {
        StringBuilder textos = new StringBuilder();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(raiz);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof android.widget.TextView) {
                textos.append(((android.widget.TextView) view).getText()).append('\n');
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return textos.toString();
    }

    @Test
    public void ticketNeposPedeOCartaoEAAutorizacaoAntesDePagar() throws Exception {
        entrarComo(0);
        // The nepos_pagpark provider selects the NEPOS ticket fragment. Approval is switched on
        // before the payment screen opens, so this run ends paid.
        provedor(R.integer.pagamento_nepos_pagpark);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        assertTrue(ticket(tela) instanceof app.parking.ticket.NeposTicketFragment);
        consultar(tela, "98765");
        esperar(() -> proximaTela(tela) != null);
        Intent pagamento = shadowOf(tela).getNextStartedActivity();
        assertEquals(PagarTicketNeposActivity.class.getName(), pagamento.getComponent().getClassName());

        MBFrameworkEstacionamento.aprovarPagamentos(true);
        PagarTicketNeposActivity pago = abrir(PagarTicketNeposActivity.class, pagamento);
        tocarTexto(pago, "Pagar");
        salvarCartao(pago);
        esperar(() -> proximaTela(pago) != null);
        Intent pedido = shadowOf(pago).getNextStartedActivity();
        // After the card is saved, the payment screen asks for the NEPOS authorisation. Ticking
        // the term and authorising finishes that screen and marks the client as linked on the
        // server.
        IntervencaoNEPOSActivity intervencao = abrir(IntervencaoNEPOSActivity.class, pedido);
        intervencao.findViewById(R.id.intervencao_termo_check).performClick();
        intervencao.findViewById(R.id.intervencao_autorizar).performClick();
        esperar(intervencao::isFinishing);
        assertTrue(servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getBoolean("vinculado_nepos"));
        shadowOf(pago).receiveResult(pedido, shadowOf(intervencao).getResultCode(), shadowOf(intervencao).getResultIntent());
        // The bank's page opens; the payment concludes when its confirmation lands on the vendor's address.
        esperar(() -> proximaTela(pago) != null);
        Intent pedidoPagina = shadowOf(pago).getNextStartedActivity();
        ExibirSiteNeposActivity pagina = abrir(ExibirSiteNeposActivity.class, pedidoPagina);
        // Loads the bank page's HTML from the URL the web view last loaded. The \A delimiter makes
        // Scanner return the whole stream as one token.
        String html = new java.util.Scanner(new java.net.URL(shadowOf(pagina.webView).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Passing the page's first link to the WebViewClient must be intercepted, returning true
        // and setting RESULT_OK on the page screen.
        assertTrue(shadowOf(pagina.webView).getWebViewClient().shouldOverrideUrlLoading(pagina.webView, link.group(1)));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pagina).getResultCode());
        // The payment screen stays open until the page's result is fed back, then finishes with
        // code 1.
        assertFalse(pago.isFinishing());
        shadowOf(pago).receiveResult(pedidoPagina, shadowOf(pagina).getResultCode(), shadowOf(pagina).getResultIntent());
        esperar(pago::isFinishing);
        assertEquals(1, shadowOf(pago).getResultCode());

        PagarTicketNeposActivity recusado = abrir(PagarTicketNeposActivity.class, pagamento);
        // A new payment screen from the same intent offers "Trocar cartão". The card form shows
        // the saved card, and removing it after confirmation hides that block and leaves
        // CardStorage returning an empty string for this user and the parking establishment id.
        Intent troca = clicarTexto(recusado, "Trocar cartão");
        ValidadeCartaoActivity cartao = abrir(ValidadeCartaoActivity.class, troca);
        assertEquals(View.VISIBLE, cartao.findViewById(R.id.informacao_numero_cartao_container).getVisibility());
        cartao.findViewById(R.id.cartao_remover).performClick();
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, cartao.findViewById(R.id.informacao_numero_cartao_container).getVisibility());
        assertEquals("", card.CardStorage.getNeposCard(app(), "uuid-ana", app().getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark)));
    }
}
