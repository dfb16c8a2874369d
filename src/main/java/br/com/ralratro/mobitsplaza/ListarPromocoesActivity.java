/*
 * Fills the shared content list with promotions, showing name above description. abrir picks the
 * screen per promotion: the exigeCpf flag decides between PromocaoIntents' intent and the plain
 * promotion screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Promocao;

import promotion.PromocaoIntents;

/**
 * The mall's promotions; a tap opens the promotion, or, for one that asks for a CPF, the receipts
 * promotion as the home screen does.
 */
public class ListarPromocoesActivity extends ListaConteudoActivity<Promocao> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_promocoes;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Promocao>(this, "/api/v1/promocoes.json", "promocao", Promocao::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(16, this);
    }

    @Override
    protected String titulo(Promocao promocao) {
        return promocao.nome;
    }

    @Override
    protected String detalhe(Promocao promocao) {
        return promocao.descricao;
    }

    @Override
    protected void abrir(Promocao promocao) {
        // A promotion with exigeCpf goes through PromocaoIntents.criarIntent and is started for a
        // result with request code 1. The early return keeps the plain screen from opening as
        // well.
        if (promocao.exigeCpf) {
            startActivityForResult(PromocaoIntents.criarIntent(this, promocao), 1);
            return;
        }
        // Every other promotion opens PromocaoActivity, or the subclass the registry resolves,
        // carrying the whole promotion as "promocao".
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(PromocaoActivity.class).getClass());
        intent.putExtra("promocao", promocao);
        startActivity(intent);
    }
}
