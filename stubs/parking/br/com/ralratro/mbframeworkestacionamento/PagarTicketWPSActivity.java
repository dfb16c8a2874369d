package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Stand-in for the parking framework's WPS payment (billing) of a ticket (extra "ticket"). Paying
 * by Pix leaves the transaction pending with the app (MBFrameworkEstacionamentoWPSListener) until
 * it is paid; it stays unpaid unless a test approved payments. A paid ticket closes the screen with
 * result 1. Declining a pending Pix forgets it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (Ticket) getIntent().getSerializableExtra("ticket");
        texto("Ticket " + ticket.codigo);
        texto("Valor: " + ticket.valor);
        situacao = texto(ticket.pixPendente == null ? "" : "Pix pendente: " + ticket.pixPendente.qrCode);
        botao("Pagar com Pix", view -> pagarComPix());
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
            return;
        }
        framework.wpsListener.pagamentoConcluido(ticket.codigo, idCupom);
        setResult(1);
        finish();
    }
}
