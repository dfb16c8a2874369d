package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

import card.CardStorage;

import model.NeposTicket;

/**
 * Stand-in for the parking framework's Nepos payment (extra "ticketNepos"), see PagarTicketTela.
 * The kept card can also be changed.
 */
public class PagarTicketNeposActivity extends PagarTicketTela {

    public NeposTicket ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (NeposTicket) getIntent().getSerializableExtra("ticketNepos");
        mostrar(ticket.ticketNumber, ticket.entrada, ticket.valor);
        botao("Trocar cartão", view -> abrirCartao(0));
    }

    @Override
    protected String provedor() {
        return "nepos";
    }

    @Override
    protected String numeroTicket() {
        return ticket.ticketNumber;
    }

    @Override
    protected boolean temCartao(MBFrameworkEstacionamento framework) {
        return !CardStorage.getNeposCard(this, framework.getCodigoCliente(), framework.getMBGaragemNepos().getAgregadorIdEstacionamento()).isEmpty();
    }

    @Override
    protected String podePagar(MBFrameworkEstacionamento framework) {
        return framework.getNeposListener().podePagarTicketNepos(this, ticket.ticketNumber);
    }

    @Override
    protected void recusado(MBFrameworkEstacionamento framework) {
        framework.getNeposListener().erroAoRealizarPagamentoNepos(ticket.ticketNumber);
    }

    @Override
    protected void pago(MBFrameworkEstacionamento framework) {
        framework.getNeposListener().sucessoAoRealizarPagamentoNepos(ticket.ticketNumber);
        framework.getNeposListener().sucessoAoExibirComprovante(this, ticket.ticketNumber);
    }
}
