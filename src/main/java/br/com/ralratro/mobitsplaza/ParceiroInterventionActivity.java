/*
 * Base screen asking the user to authorize a partner; subclasses supply texts, image, terms URL,
 * analytics names and the authorization itself. onCreate fills the title, description and image
 * and, with an empty stored token, starts account registration for result; onActivityResult then
 * closes the screen when the account authorizes or registration is cancelled. With a terms URL,
 * the authorize button's enabled state follows the terms checkbox; without one, the terms block is
 * hidden and the button enabled. Each button handler logs an analytics event before acting.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;

import analytics.Analytics;

import util.ContextUtils;

public abstract class ParceiroInterventionActivity extends RalratroBaseActivity {

    public abstract void autorizar();

    public abstract int getIndiceTela();

    public abstract boolean isAutorizado();

    /**
     * Logs exibir_termos, then opens the terms screen with VERTERMO set to true and URL taken from
     * getUrlTermo.
     */
    public void irParaTermoDeUso(View view) {
        Bundle extras = new Bundle();
        extras.putString("categoria", getCategoria());
        // getNomeItem must not return null here, since isEmpty is called on it; an empty name
        // leaves item_nome out.
        if (!getNomeItem().isEmpty()) {
            extras.putString("item_nome", getNomeItem());
        }
        firebaseAnalytics.logEvent(extras, "exibir_termos");
        Intent intentTermo = new Intent(getApplicationContext(),
                RalratroPlazaApplication.registry.resolve(TermoDeUsoActivity.class).getClass());
        intentTermo.putExtra("VERTERMO", true);
        intentTermo.putExtra("URL", getUrlTermo());
        startActivity(intentTermo);
    }

    public abstract void prepararDados();

    public abstract String getNomeItem();

    public abstract String getCategoria();

    public abstract String getCodigoTela();

    public abstract int getImagemIntervencao();

    public abstract String getPrimeiroNome();

    public abstract String getSobrenome();

    public abstract String getUrlTermo();

    public abstract String getNomeParceiro();

    /**
     * prepararDados runs before the name getters are read; getDescricaoIntervencao does not call
     * it, and onCreate builds the title first.
     */
    public String getTituloIntervencao() {
        prepararDados();
        return getString(R.string.intervencao_parceiro_titulo_masculino, getPrimeiroNome(), getSobrenome());
    }

    public String getDescricaoIntervencao() {
        return getString(R.string.intervencao_parceiro_descricao, getNomeParceiro(), getSobrenome());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the account registration screen started in onCreate
        if (requestCode == 4000) {
            // On RESULT_OK the screen closes with success only if the account now authorizes. If
            // not, it stays open. RESULT_CANCELED closes this screen as well.
            if (resultCode == RESULT_OK) {
                if (isAutorizado()) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
        // Forwards to the superclass for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intervencao_parceiro);
        ((ImageView) findViewById(R.id.intervencao_imagem)).setBackground(ContextCompat.getDrawable(this, getImagemIntervencao()));
        ((TextViewCustomFont) findViewById(R.id.instrucao_intervencao_titulo)).setText(getTituloIntervencao());
        ((TextViewCustomFont) findViewById(R.id.instrucao_intervencao_descricao)).setText(getDescricaoIntervencao());
        // With an empty stored token, registration opens with request code 4000 and the subclass's
        // screen index, while this screen keeps building underneath.
        if (ContextUtils.getToken(this).equals("")) {
            Intent intent = new Intent(getApplicationContext(),
                    RalratroPlazaApplication.registry.resolve(CadastrarContaActivity.class).getClass());
            intent.putExtra("index_tela", getIndiceTela());
            startActivityForResult(intent, 4000);
        }
        Button buttonAutorizar = (Button) findViewById(R.id.intervencao_autorizar);
        // A null or empty terms URL hides the terms layout and enables the button at once; the
        // early return skips wiring the checkbox.
        if (getUrlTermo() == null || getUrlTermo().equals("")) {
            ((LinearLayout) findViewById(R.id.termo_de_uso_layout)).setVisibility(View.GONE);
            buttonAutorizar.setEnabled(true);
            return;
        }
        CheckBox checkBoxTermo = (CheckBox) findViewById(R.id.intervencao_termo_check);
        // From here each tap on the checkbox sets the button's enabled state to match it.
        checkBoxTermo.setOnClickListener(new TermoCheckListener(buttonAutorizar, checkBoxTermo));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers the screen under the subclass's code on every resume, including the return
        // from registration.
        Analytics.registrarTela(this, getCodigoTela());
    }

    public void onClickAutorizar(View view) {
        Bundle extras = new Bundle();
        extras.putString("categoria", getCategoria());
        if (!getNomeItem().isEmpty()) {
            extras.putString("item_nome", getNomeItem());
        }
        firebaseAnalytics.logEvent(extras, "autorizar_parceiro");
        autorizar();
    }

    public void onClickCancelar(View view) {
        Bundle extras = new Bundle();
        extras.putString("categoria", getCategoria());
        if (!getNomeItem().isEmpty()) {
            extras.putString("item_nome", getNomeItem());
        }
        firebaseAnalytics.logEvent(extras, "cancelar_autorizar_parceiro");
        finish();
    }
}
