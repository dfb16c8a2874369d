/*
 * Partner intervention screen whose acceptance needs no server call. autorizar returns RESULT_OK
 * at once, with the acceptance time in milliseconds under "tempoAceite", and finishes. The getters
 * supply the texts, image, terms URL and analytics identifiers, and isAutorizado compares two
 * dates stored in ClienteFidelidade.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.ClienteFidelidade;

public class IntervencaoScardletActivity extends ParceiroInterventionActivity {

    @Override
    public final void autorizar() {
        Intent result = new Intent();
        result.putExtra("tempoAceite", System.currentTimeMillis());
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public final String getCategoria() {
        return this.getString(R.string.ga_redirecionamento);
    }

    @Override
    public final String getCodigoTela() {
        // The screen code is formatted with the lowercase surname and its spaces turned into
        // underscores, so "Ab Cd" becomes "ab_cd".
        return this.getString(R.string.ga_intervencao_parceiro_redirecionamento, getSobrenome().replace(' ', '_').toLowerCase());
    }

    @Override
    public final String getDescricaoIntervencao() {
        return this.getString(R.string.intervencao_parceiro_scardlet_descricao);
    }

    @Override
    public final int getImagemIntervencao() {
        return R.drawable.apresentacao_parceiro_scardlet;
    }

    @Override
    public final int getIndiceTela() {
        return 113;
    }

    @Override
    public final String getNomeItem() {
        return this.getSobrenome().toLowerCase();
    }

    @Override
    public final String getNomeParceiro() {
        return getString(R.string.scardlet_dados);
    }

    @Override
    public final String getPrimeiroNome() {
        return getString(R.string.scardlet_nome);
    }

    @Override
    public final String getSobrenome() {
        return getString(R.string.scardlet_parceiro);
    }

    @Override
    public final String getTituloIntervencao() {
        return this.getString(R.string.intervencao_parceiro_scardlet_titulo, this.getString(R.string.nome_extenso_shopping));
    }

    @Override
    public final String getUrlTermo() {
        // An empty terms resource yields an empty string rather than base_url alone. Otherwise the
        // relative path is appended to base_url.
        return this.getString(R.string.scardlet_termos_de_uso).isEmpty() ? "" : this.getString(R.string.base_url) + this.getString(R.string.scardlet_termos_de_uso);
    }

    @Override
    public final boolean isAutorizado() {
        boolean resultado = false;
        ClienteFidelidade clienteFidelidade = new ClienteFidelidade(this);
        // Authorization holds only when the scardlet date is strictly after the check date. Equal
        // dates give false.
        if (clienteFidelidade.getScardletDate().after(clienteFidelidade.getScardletCheckDate())) {
            resultado = true;
        }

        return resultado;
    }

    @Override
    public final void prepararDados() {
    }

}
