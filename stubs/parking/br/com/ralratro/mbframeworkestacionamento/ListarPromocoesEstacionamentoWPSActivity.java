package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

/**
 * Stand-in for the parking framework's list of WPS parking discounts for a ticket (extra
 * "ticket"); the framework offers none here.
 */
public class ListarPromocoesEstacionamentoWPSActivity extends TelaSimples {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        texto("Nenhum desconto disponível");
    }
}
