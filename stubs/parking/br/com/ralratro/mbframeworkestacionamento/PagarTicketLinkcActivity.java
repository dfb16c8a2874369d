package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

import card.CardStorage;

import model.LinkcTicket;

/**
 * Stand-in for the parking framework's Linkc payment (extra "ticketLinkc"), see PagarTicketTela.
 */
public class PagarTicketLinkcActivity extends PagarTicketTela {

    public LinkcTicket ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (LinkcTicket) getIntent().getSerializableExtra("ticketLinkc");
        mostrar(ticket.ticketNumber, ticket.entrada, ticket.valor);
    }

    @Override
    protected String provedor() {
        return "linkc";
    }

    @Override
    protected String numeroTicket() {
        return ticket.ticketNumber;
    }

    @Override
    protected boolean temCartao(MBFrameworkEstacionamento framework) {
        return !CardStorage.getLinkcCard(this, framework.getCodigoCliente()).isEmpty();
    }

    @Override
    protected String podePagar(MBFrameworkEstacionamento framework) {
        return framework.getLinkcListener().podePagarTicketLinkc(this, framework.getCodigoCliente());
    }

    @Override
    protected void recusado(MBFrameworkEstacionamento framework) {
        framework.getLinkcListener().erroAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
    }

    @Override
    protected void pago(MBFrameworkEstacionamento framework) {
        framework.getLinkcListener().sucessoAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
        framework.getLinkcListener().sucessoAoExibirComprovanteLinkc(this, ticket.ticketNumber);
    }
}
