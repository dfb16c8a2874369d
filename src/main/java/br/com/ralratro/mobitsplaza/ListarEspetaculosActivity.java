/*
 * Theatre shows on the list template. All shows load from one JSON endpoint, and each row shows
 * the name over the description. A tapped show opens the registry-resolved show screen with the
 * item as the "espetaculo" extra.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Espetaculo;

/**
 * The shows at the mall's theatre; a tap opens the show.
 */
public class ListarEspetaculosActivity extends ListaConteudoActivity<Espetaculo> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_espetaculos;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Espetaculo>(this, "/api/v1/espetaculos.json", "espetaculo", Espetaculo::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(6, this);
    }

    @Override
    protected String titulo(Espetaculo espetaculo) {
        return espetaculo.nome;
    }

    @Override
    protected String detalhe(Espetaculo espetaculo) {
        return espetaculo.descricao;
    }

    @Override
    protected void abrir(Espetaculo espetaculo) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(EspetaculoActivity.class).getClass());
        // EspetaculoActivity reads the show back under this same key.
        intent.putExtra("espetaculo", espetaculo);
        startActivity(intent);
    }
}
