/*
 * Builds its request path from the store passed in, so only that store's offers are listed. Rows
 * show each offer's name and description.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.Loja;
import model.Oferta;

/**
 * A store's showcase (extra "loja"); a tap opens the offer's photos.
 */
public class ListarOfertasActivity extends ListaConteudoActivity<Oferta> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_ofertas;
    }

    @Override
    protected CancellableTask criarRequisicao() {
        // The "loja" extra is required: without it loja is null and reading its id throws. A store
        // id of 42 gives "/api/v1/lojas/42/ofertas.json".
        Loja loja = getIntent().getParcelableExtra("loja");
        return new ConteudoRequest<Oferta>(this, "/api/v1/lojas/" + loja.id + "/ofertas.json", "oferta", Oferta::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(15, this);
    }

    @Override
    protected String titulo(Oferta oferta) {
        return oferta.nome;
    }

    @Override
    protected String detalhe(Oferta oferta) {
        return oferta.descricao;
    }

    @Override
    protected void abrir(Oferta oferta) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(GaleriaFotosOfertaActivity.class).getClass());
        intent.putExtra("oferta", oferta);
        // The gallery also receives "veioDaListaOfertas" set to true, alongside the offer itself.
        intent.putExtra("veioDaListaOfertas", true);
        startActivity(intent);
    }
}
