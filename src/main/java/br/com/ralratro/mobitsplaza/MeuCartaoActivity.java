/*
 * Shows the loyalty card screen. onCreate fills the text views with the plan, holder name and CPF
 * from a ClienteFidelidade built from this activity. onResume reports the screen to Analytics each
 * time it comes to the front.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import model.ClienteFidelidade;

public class MeuCartaoActivity extends RalratroBaseActivity {

    public TextView textoPlano;
    public TextView textoTitular;
    public TextView textoCpf;
    public TextView textoValidade;
    public ClienteFidelidade cliente;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meu_cartao_fidelidade);

        textoPlano = findViewById(R.id.meu_cartao_plano);
        textoTitular = findViewById(R.id.meu_cartao_titular);
        textoCpf = findViewById(R.id.meu_cartao_cpf);
        textoValidade = findViewById(R.id.meu_cartao_validade);

        cliente = new ClienteFidelidade(this);

        textoPlano.setText(cliente.getPlano());
        textoTitular.setText(cliente.getNome());
        textoCpf.setText(cliente.getCpf());

        View validadeLayout = findViewById(R.id.validadeLayout);

        // The validity row is hidden both for a null value and for an empty string, so a client
        // without a validity date never shows a blank labelled row.
        if(cliente.getValidade() != null && !cliente.getValidade().isEmpty()){
            validadeLayout.setVisibility(View.VISIBLE);
            textoValidade.setText(cliente.getValidade());
        }else{
            validadeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getApplication().getString(R.string.ga_cartao_fidelidade));
    }

}
