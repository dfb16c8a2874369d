package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.LinkcTicket;

/**
 * Stand-in for the parking framework's Linkc payment (billing). Before paying it asks the app whether
 * the client may pay; the payment itself stays unpaid unless a test approved payments
 * (MBFrameworkEstacionamento.aprovarPagamentos). A paid ticket shows its receipt and closes the
 * screen with result 1.
 */
public class PagarTicketLinkcActivity extends TelaSimples {

    public static final List<String> pagos = new ArrayList<String>();

    public LinkcTicket ticket;
    public TextView situacao;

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

    public final void pagar() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String pagador = framework.getLinkcListener().podePagarTicketLinkc(this, framework.getCodigoCliente());
            main.post(() -> concluir(pagador));
        }).start();
    }

    private void concluir(String pagador) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (pagador == null || !MBFrameworkEstacionamento.isPagamentoAprovado()) {
            situacao.setText("Pagamento não realizado");
            framework.getLinkcListener().erroAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
            return;
        }
        pagos.add(ticket.ticketNumber);
        framework.getLinkcListener().sucessoAoRealizarPagamentoLinkcDoTicket(ticket.ticketNumber);
        framework.getLinkcListener().sucessoAoExibirComprovanteLinkc(this, ticket.ticketNumber);
        setResult(1);
        finish();
    }
}
