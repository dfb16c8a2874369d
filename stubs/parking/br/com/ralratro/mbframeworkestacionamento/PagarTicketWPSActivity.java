package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.parking.ticket.PixFragment;
import app.parking.ticket.TicketCouponFragment;

import java.io.Serializable;
import java.util.Locale;

import pagamento.Cobranca;
import pagamento.Pagamento;

/**
 * Stand-in for the parking framework's WPS payment (billing) of a ticket (extra "ticket"). Paying
 * by Pix (with a parking coupon the client may pick, ListarCuponsEstacionamentoWPSActivity, shown
 * and removable in TicketCouponFragment) shows the code to copy (PixFragment) and leaves the transaction pending with the app
 * (MBFrameworkEstacionamentoWPSListener) until it is paid; it stays unpaid unless a test approved
 * payments. A paid ticket goes into the client's statement and closes the screen with result 1.
 * Declining a pending Pix forgets it.
 */
public class PagarTicketWPSActivity extends TelaSimples {

    /**
     * A pending Pix payment.
     */
    public static final class PixPendente implements Serializable {
        public final String id;
        public final String qrCode;

        public PixPendente(String id, String qrCode) {
            this.id = id;
            this.qrCode = qrCode;
        }
    }

    /**
     * A WPS ticket, with its pending Pix when there is one.
     */
    public static final class Ticket implements Serializable {
        public final String codigo;
        public final Integer valor;
        public PixPendente pixPendente;

        public Ticket(String codigo, Integer valor) {
            this.codigo = codigo;
            this.valor = valor;
        }
    }

    /**
     * The Pix step of the payment.
     */
    public final class PixFlow {
        public void decline() {
            ticket.pixPendente = null;
            situacao.setText("Pagamento Pix cancelado");
        }
    }

    public Ticket ticket;
    public final PixFlow pixFlow = new PixFlow();
    public TextView situacao;
    private FrameLayout pix;
    private FrameLayout cupom;
    private static final int CUPOM = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (Ticket) getIntent().getSerializableExtra("ticket");
        texto("Ticket " + ticket.codigo);
        texto("Valor: R$ " + String.format(new Locale("pt", "BR"), "%.2f", ticket.valor / 100.0));
        situacao = texto(ticket.pixPendente == null ? "" : "Pix pendente: " + ticket.pixPendente.qrCode);
        cupom = new FrameLayout(this);
        cupom.setId(View.generateViewId());
        coluna.addView(cupom);
        mostrarCupom();
        botao("Usar cupom", view -> startActivityForResult(new Intent(this, ListarCuponsEstacionamentoWPSActivity.class), CUPOM));
        botao("Pagar com Pix", view -> pagarComPix());
        pix = new FrameLayout(this);
        pix.setId(View.generateViewId());
        coluna.addView(pix);
    }

    /**
     * The applied parking coupon, which can be removed.
     */
    private void mostrarCupom() {
        getSupportFragmentManager().beginTransaction().replace(cupom.getId(), new TicketCouponFragment()).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUPOM && resultCode == RESULT_OK) {
            mostrarCupom();
        }
    }

    public final void pagarComPix() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        String idCupom = framework.getCupomEstacionamentoWPSAplicado() == null ? null : framework.getCupomEstacionamentoWPSAplicado().getIdCupom();
        if (ticket.pixPendente == null) {
            ticket.pixPendente = new PixPendente("pix-" + ticket.codigo, "00020126pix" + ticket.codigo);
            long agora = System.currentTimeMillis();
            framework.wpsListener.transacaoPixPendente(ticket.codigo, ticket.pixPendente.id, ticket.pixPendente.qrCode, 0,
                    ticket.valor, 0, "", idCupom, agora, agora);
        }
        if (!MBFrameworkEstacionamento.isPagamentoAprovado()) {
            situacao.setText("Pix pendente: " + ticket.pixPendente.qrCode);
            PixFragment codigo = new PixFragment();
            Bundle args = new Bundle();
            args.putSerializable("pagamento", new Pagamento(ticket.pixPendente.qrCode, new Cobranca(ticket.valor)));
            codigo.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(pix.getId(), codigo).commitNow();
            return;
        }
        framework.registrarPagamento(this, "wps", ticket.codigo);
        framework.wpsListener.pagamentoConcluido(ticket.codigo, idCupom);
        setResult(1);
        finish();
    }
}
