package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.parking.ticket.ValidadeCartaoActivity;

import card.CardStorage;


import model.LinkcTicket;

/**
 * Stand-in for the parking framework's Linkc payment (billing). Without a card kept for the client,
 * the card form (ValidadeCartaoActivity) comes first. Before paying it asks the app whether the
 * client may pay; the payment itself stays unpaid unless a test approved payments
 * (MBFrameworkEstacionamento.aprovarPagamentos). A paid ticket goes into the client's statement,
 * shows its receipt and closes the screen with result 1.
 */
public class PagarTicketLinkcActivity extends TelaSimples {

    public LinkcTicket ticket;
    public TextView situacao;
    private static final int CARTAO = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (LinkcTicket) getIntent().getSerializableExtra("ticketLinkc");
        texto("Ticket " + ticket.ticketNumber);
        texto("Entrada: " + ticket.entrada);
        texto("Valor: R$ " + ticket.valor);
        situacao = texto("");
        botao("Pagar", view -> pagar());
    }

    /**
     * Pays with the card the client keeps with the provider; without one, the card form comes first.
     */
    public final void pagar() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (CardStorage.getLinkcCard(this, framework.getCodigoCliente()).isEmpty()) {
            startActivityForResult(new Intent(this, ValidadeCartaoActivity.class).putExtra("provedor", "linkc"), CARTAO);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String pagador = framework.getLinkcListener().podePagarTicketLinkc(this, framework.getCodigoCliente());
            main.post(() -> concluir(pagador));
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARTAO && resultCode == RESULT_OK) {
            pagar();
        }
    }

    private void concluir(String pagador) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (pagador == null || !MBFrameworkEstacionamento.isPagamentoAprovado()) {
            situacao.setText("Pagamento não realizado");
            framework.getLinkcListener().erroAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
            return;
        }
        framework.registrarPagamento(this, "linkc", ticket.ticketNumber);
        framework.getLinkcListener().sucessoAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
        framework.getLinkcListener().sucessoAoExibirComprovanteLinkc(this, ticket.ticketNumber);
        setResult(1);
        finish();
    }
}
