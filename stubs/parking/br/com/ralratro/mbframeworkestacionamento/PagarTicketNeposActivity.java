package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;

import card.CardStorage;

import model.NeposTicket;

/**
 * Stand-in for the parking framework's Nepos payment (extra "ticketNepos"), see PagarTicketTela.
 * The kept card can also be changed. Once the app lets the client pay, the bank's payment page
 * (ExibirSiteNeposActivity) must end on the vendor's address before the payment concludes.
 */
public class PagarTicketNeposActivity extends PagarTicketTela {

    private static final int PAGINA = 1005;

    private String pagador;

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
    protected void autorizado(String pagador) {
        if (pagador == null) {
            concluir(null);
            return;
        }
        this.pagador = pagador;
        String url = MBFrameworkEstacionamento.getInstance(this).baseUrl + "/pagamento/" + ticket.ticketNumber + ".html";
        startActivityForResult(new Intent(this, ExibirSiteNeposActivity.class).putExtra("url", url), PAGINA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAGINA) {
            concluir(resultCode == RESULT_OK ? pagador : null);
        }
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
