package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.parking.ticket.ValidadeCartaoActivity;

/**
 * Stand-in for the parking framework's card payment (billing) of a ticket. Without a card kept for
 * the client, the card form (ValidadeCartaoActivity) comes first. Before paying it asks the app
 * whether the client may pay; the payment itself stays unpaid unless a test approved payments
 * (MBFrameworkEstacionamento.aprovarPagamentos). A paid ticket goes into the client's statement,
 * shows its receipt and closes the screen with result 1. Each provider gives its card, its
 * question and the listener calls it makes.
 */
public abstract class PagarTicketTela extends TelaSimples {

    private static final int CARTAO = 1004;

    public TextView situacao;

    /**
     * The provider's name in the statement and in the card form ("linkc", "nepos").
     */
    protected abstract String provedor();

    protected abstract String numeroTicket();

    protected abstract boolean temCartao(MBFrameworkEstacionamento framework);

    /**
     * The app's answer to "may this client pay?" (asked off the main thread): the payer, or null.
     */
    protected abstract String podePagar(MBFrameworkEstacionamento framework);

    protected abstract void recusado(MBFrameworkEstacionamento framework);

    protected abstract void pago(MBFrameworkEstacionamento framework);

    protected final void mostrar(String numero, String entrada, String valor) {
        texto("Ticket " + numero);
        texto("Entrada: " + entrada);
        texto("Valor: R$ " + valor);
        situacao = texto("");
        botao("Pagar", view -> pagar());
    }

    protected final void abrirCartao(int requestCode) {
        startActivityForResult(new Intent(this, ValidadeCartaoActivity.class).putExtra("provedor", provedor()), requestCode);
    }

    /**
     * Pays with the card the client keeps with the provider; without one, the card form comes first.
     */
    public final void pagar() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (!temCartao(framework)) {
            abrirCartao(CARTAO);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String pagador = podePagar(framework);
            main.post(() -> autorizado(pagador));
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARTAO && resultCode == RESULT_OK) {
            pagar();
        }
    }

    /**
     * The app answered; a provider whose bank asks for its own page opens it before concluding.
     */
    protected void autorizado(String pagador) {
        concluir(pagador);
    }

    protected final void concluir(String pagador) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        if (pagador == null || !MBFrameworkEstacionamento.isPagamentoAprovado()) {
            situacao.setText("Pagamento não realizado");
            recusado(framework);
            return;
        }
        framework.registrarPagamento(this, provedor(), numeroTicket());
        pago(framework);
        setResult(1);
        finish();
    }
}
