package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.NeposTicket;

/**
 * Stand-in for the parking framework's Nepos payment (billing). Before paying it asks the app whether
 * the client may pay; the payment itself stays unpaid unless a test approved payments
 * (MBFrameworkEstacionamento.aprovarPagamentos). A paid ticket shows its receipt and closes the
 * screen with result 1.
 */
public class PagarTicketNeposActivity extends TelaSimples {

    public static final List<String> pagos = new ArrayList<String>();

    public NeposTicket ticket;
    public TextView situacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = (NeposTicket) getIntent().getSerializableExtra("ticketNepos");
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
            String pagador = framework.getNeposListener().podePagarTicketNepos(this, ticket.ticketNumber);
            main.post(() -> concluir(pagador));
        }).start();
    }

    private void concluir(String pagador) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (pagador == null || !MBFrameworkEstacionamento.isPagamentoAprovado()) {
            situacao.setText("Pagamento não realizado");
            framework.getNeposListener().erroAoRealizarPagamentoNepos(ticket.ticketNumber);
            return;
        }
        pagos.add(ticket.ticketNumber);
        framework.getNeposListener().sucessoAoRealizarPagamentoNepos(ticket.ticketNumber);
        framework.getNeposListener().sucessoAoExibirComprovante(this, ticket.ticketNumber);
        setResult(1);
        finish();
    }
}
