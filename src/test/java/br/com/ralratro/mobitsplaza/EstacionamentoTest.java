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

import barcode.BarcodeResult;

import br.com.ralratro.mbframeworkestacionamento.BarcodeActivity;
import br.com.ralratro.mbframeworkestacionamento.ExtratoLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity;
import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Parking: the provider the app is set up with, ticket query and payment through the framework
 * stand-in (unpaid unless a test approves it), statement, offline and disabled.
 */
public class EstacionamentoTest extends AppTest {

    @Before
    public void semProvedorEscolhido() {
        PaymentGateway.instance = null;
        MBFrameworkEstacionamento.aprovarPagamentos(false);
    }

    private static void provedor(int pagamento) throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putInt("PAGAMENTO_DISPONIVEL", app().getResources().getInteger(pagamento));
    }

    /**
     * Opens the parking screen, pays, and gives the framework screen it leads to.
     */
    private FrameworkEstacionamentoFragmentActivity telaDoTicket() {
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.pagarEstacionamento(null);
        esperar(() -> proximaTela(estacionamento) != null);
        Intent framework = shadowOf(estacionamento).getNextStartedActivity();
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.getComponent().getClassName());
        assertTrue(estacionamento.isFinishing());
        return abrir(FrameworkEstacionamentoFragmentActivity.class, framework);
    }

    private static BaseTicketFragment ticket(FrameworkEstacionamentoFragmentActivity tela) {
        return (BaseTicketFragment) tela.getSupportFragmentManager().findFragmentById(R.id.framework_estacionamento_fragment_container);
    }

    private static void consultar(FrameworkEstacionamentoFragmentActivity tela, String numero) {
        ((EditText) tela.findViewById(R.id.estacionamento_numero_ticket)).setText(numero);
        tela.findViewById(R.id.estacionamento_consultar_ticket).performClick();
    }

    @Test
    public void ticketLinkcConsultadoSoFicaPagoQuandoAprovado() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        assertTrue(ticket(tela) instanceof LinkcTicketFragment);
        consultar(tela, "12345678");
        esperar(() -> proximaTela(tela) != null);
        Intent pagamento = shadowOf(tela).getNextStartedActivity();
        assertEquals(PagarTicketLinkcActivity.class.getName(), pagamento.getComponent().getClassName());

        PagarTicketLinkcActivity naoPago = abrir(PagarTicketLinkcActivity.class, pagamento);
        naoPago.pagar();
        esperar(() -> naoPago.situacao.getText().length() > 0);
        assertFalse(naoPago.isFinishing());

        MBFrameworkEstacionamento.aprovarPagamentos(true);
        PagarTicketLinkcActivity pago = abrir(PagarTicketLinkcActivity.class, pagamento);
        pago.pagar();
        esperar(pago::isFinishing);
        assertEquals(1, shadowOf(pago).getResultCode());
        shadowOf(tela).receiveResult(pagamento, 1, null);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void ticketInexistenteELeituraRuimAvisam() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        consultar(tela, "99999999");
        assertEquals(app().getString(R.string.mb_erro_conexao_ticket_nao_encontrado), esperarDialogo());

        ticket(tela).onBarcodeResult(new BarcodeResult("abc", 0));
        assertEquals(app().getString(R.string.mb_erro_ao_escanear_ticket), textoDoDialogo());

        tela.findViewById(R.id.estacionamento_scanner_ticket).performClick();
        Intent leitura = shadowOf(tela).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), leitura.getComponent().getClassName());
        BarcodeActivity leitor = abrir(BarcodeActivity.class, leitura);
        leitor.codigoLido("12345678");
        shadowOf(tela).receiveResult(leitura, shadowOf(leitor).getResultCode(), shadowOf(leitor).getResultIntent());
        assertEquals("12345678", ((EditText) tela.findViewById(R.id.estacionamento_numero_ticket)).getText().toString());
        esperar(() -> proximaTela(tela) != null);
        assertEquals(PagarTicketLinkcActivity.class.getName(), classeDaProximaTela(tela));
    }

    @Test
    public void menuDoTicketAbreComprovantesEApagaOCartao() throws Exception {
        entrarComo(0);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        ticket(tela).onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_comprovantes));
        assertEquals(ExtratoLinkcActivity.class.getName(), classeDaProximaTela(tela));
        ticket(tela).onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_apagar_cartao));
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.mb_dados_cartao_apagados_sucesso), esperarDialogo());

        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.verComprovantes(null);
        assertEquals(ExtratoLinkcActivity.class.getName(), esperarTela(estacionamento));
    }

    @Test
    public void semInternetAvisaEFechaAoOk() {
        semInternet();
        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.pagarEstacionamento(null);
        assertEquals(app().getString(R.string.erro_sem_internet), textoDoDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(estacionamento.isFinishing());
    }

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
        model.Cupom cupom = new model.Cupom(servidor.dados().getJSONObject("destaques").getJSONArray("cupons_fidelidade").getJSONObject(0));
        CupomActivity tela = abrir(CupomActivity.class, new Intent(app(), CupomActivity.class).putExtra("cupom", cupom));
        tela.findViewById(R.id.cupom_bt_estacionamento).performClick();
        esperar(() -> proximaTela(tela) != null || textoDoDialogo() != null && !textoDoDialogo().equals(app().getString(R.string.carregando)));
        return shadowOf(tela).getNextStartedActivity();
    }

    @Test
    public void wpsAplicaOCupomEGuardaOPixPendente() throws Exception {
        entrarComo(0);
        provedor(R.integer.pagamento_wps);
        Intent framework = pagarComCupom();
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.getComponent().getClassName());
        assertNotNull(framework.getSerializableExtra("CupomEmitido"));
        assertFalse(framework.getBooleanExtra("PagamentoPixPendente", true));

        FrameworkEstacionamentoFragmentActivity tela = abrir(FrameworkEstacionamentoFragmentActivity.class, framework);
        assertEquals("503", MBFrameworkEstacionamento.getInstance(app()).getCupomEstacionamentoWPSAplicado().getIdCupom());
        android.view.ViewGroup wps = (android.view.ViewGroup) tela.getSupportFragmentManager()
                .findFragmentById(R.id.framework_estacionamento_fragment_container).getView();
        ((EditText) wps.getChildAt(0)).setText("555");
        wps.getChildAt(1).performClick();
        PagarTicketWPSActivity pix = abrir(PagarTicketWPSActivity.class, shadowOf(tela).getNextStartedActivity());
        pix.pagarComPix();
        assertFalse(pix.isFinishing());

        EstacionamentoActivity estacionamento = abrir(EstacionamentoActivity.class);
        estacionamento.pagarEstacionamento(null);
        esperar(() -> proximaTela(estacionamento) != null);
        Intent retomada = shadowOf(estacionamento).getNextStartedActivity();
        assertTrue(retomada.getBooleanExtra("PagamentoPixPendente", false));
        FrameworkEstacionamentoFragmentActivity pendente = abrir(FrameworkEstacionamentoFragmentActivity.class, retomada);
        Intent pagamento = shadowOf(pendente).getNextStartedActivity();
        PagarTicketWPSActivity.Ticket ticket = (PagarTicketWPSActivity.Ticket) pagamento.getSerializableExtra("ticket");
        assertEquals("555", ticket.codigo);
        assertEquals("00020126pix555", ticket.pixPendente.qrCode);

        pagarComCupom();
        assertEquals(app().getString(R.string.erro_abrir_framework_pendente_com_cupom_descricao), esperarDialogo());
    }

    @Test
    public void ticketNeposConsultadoSoFicaPagoQuandoAprovado() throws Exception {
        entrarComo(0);
        provedor(R.integer.pagamento_nepos_pagpark);
        FrameworkEstacionamentoFragmentActivity tela = telaDoTicket();
        assertTrue(ticket(tela) instanceof app.parking.ticket.NeposTicketFragment);
        consultar(tela, "98765");
        esperar(() -> proximaTela(tela) != null);
        Intent pagamento = shadowOf(tela).getNextStartedActivity();
        assertEquals(PagarTicketNeposActivity.class.getName(), pagamento.getComponent().getClassName());

        PagarTicketNeposActivity naoPago = abrir(PagarTicketNeposActivity.class, pagamento);
        naoPago.pagar();
        esperar(() -> naoPago.situacao.getText().length() > 0);
        assertFalse(naoPago.isFinishing());

        MBFrameworkEstacionamento.aprovarPagamentos(true);
        PagarTicketNeposActivity pago = abrir(PagarTicketNeposActivity.class, pagamento);
        pago.pagar();
        esperar(pago::isFinishing);
        assertEquals(1, shadowOf(pago).getResultCode());
    }
}
