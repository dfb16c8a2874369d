package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.parking.ticket.ValidadeCartaoActivity;

import card.CardStorage;


import model.NeposTicket;

/**
 * Stand-in for the parking framework's Nepos payment (billing). Without a card kept for the client,
 * the card form (ValidadeCartaoActivity) comes first. Before paying it asks the app whether the
 * client may pay; the payment itself stays unpaid unless a test approved payments
 * (MBFrameworkEstacionamento.aprovarPagamentos). A paid ticket goes into the client's statement,
 * shows its receipt and closes the screen with result 1.
 */
public class PagarTicketNeposActivity extends TelaSimples {

    public NeposTicket ticket;
    public TextView situacao;
    private static final int CARTAO = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (NeposTicket) getIntent().getSerializableExtra("ticketNepos");
        texto("Ticket " + ticket.ticketNumber);
        texto("Entrada: " + ticket.entrada);
        texto("Valor: R$ " + ticket.valor);
        situacao = texto("");
        botao("Pagar", view -> pagar());
        botao("Trocar cartão", view -> startActivityForResult(new Intent(this, ValidadeCartaoActivity.class).putExtra("provedor", "nepos"), 0));
    }

    /**
     * Pays with the card the client keeps with the provider; without one, the card form comes first.
     */
    public final void pagar() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (CardStorage.getNeposCard(this, framework.getCodigoCliente(), framework.getMBGaragemNepos().getAgregadorIdEstacionamento()).isEmpty()) {
            startActivityForResult(new Intent(this, ValidadeCartaoActivity.class).putExtra("provedor", "nepos"), CARTAO);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String pagador = framework.getNeposListener().podePagarTicketNepos(this, ticket.ticketNumber);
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
            framework.getNeposListener().erroAoRealizarPagamentoNepos(ticket.ticketNumber);
            return;
        }
        framework.registrarPagamento(this, "nepos", ticket.ticketNumber);
        framework.getNeposListener().sucessoAoRealizarPagamentoNepos(ticket.ticketNumber);
        framework.getNeposListener().sucessoAoExibirComprovante(this, ticket.ticketNumber);
        setResult(1);
        finish();
    }
}
