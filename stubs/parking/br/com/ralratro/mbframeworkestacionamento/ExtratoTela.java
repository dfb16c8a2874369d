package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for the parking framework's statement of a provider: the tickets the client the
 * framework was opened for paid with it.
 */
public abstract class ExtratoTela extends TelaSimples {

    protected abstract String provedor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Comprovantes");
        List<String> pagos = MBFrameworkEstacionamento.getInstance(this).pagamentos(this, provedor());
        if (pagos.isEmpty()) {
            texto("Nenhum comprovante");
        }
        for (String ticket : pagos) {
            texto("Ticket " + ticket + " pago");
        }
    }
}
