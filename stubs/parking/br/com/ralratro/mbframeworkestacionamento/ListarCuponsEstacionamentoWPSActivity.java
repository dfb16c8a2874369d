package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

/**
 * Stand-in for the parking framework's choice of a parking coupon: the picked one becomes the
 * applied coupon.
 */
public class ListarCuponsEstacionamentoWPSActivity extends TelaSimples {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        texto("Cupons de estacionamento");
    }

    public final void selecionarCupom(MBCupomEstacionamentoWPS cupom) {
        MBFrameworkEstacionamento.getInstance(this).setCupomEstacionamentoWPSAplicado(cupom);
        setResult(RESULT_OK);
        finish();
    }
}
