/*
 * Fills the shared content list with the services fetched under the "servico" key, each row
 * showing its name above its description. It overrides no abrir, so a tap does whatever
 * ListaConteudoActivity does by default.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Servico;

/**
 * The mall's services and where to find them. A service has no screen of its own.
 */
public class ListarServicosDoShoppingActivity extends ListaConteudoActivity<Servico> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_servicos;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConteudoRequest<Servico>(this, "/api/v1/servicos.json", "servico", Servico::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(17, this);
    }

    @Override
    protected String titulo(Servico servico) {
        return servico.nome;
    }

    @Override
    protected String detalhe(Servico servico) {
        return servico.descricao;
    }
}
