/*
 * Coupon list for one store or one campaign. The endpoint depends on which extra the intent
 * carries, and the results go to the coupon fragment through the ListaDeCuponsActivity base.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import api.request.CancellableTask;
import api.request.ConteudoRequest;

import model.CampanhaItem;
import model.Cupom;
import model.Loja;

/**
 * The coupons of a store (extra "loja") or of a campaign (extra "campanha_cupom"); a tap opens the
 * coupon as the home screen does.
 */
public class ListarCuponsTipoActivity extends ListaDeCuponsActivity {

    @Override
    protected CancellableTask criarRequisicao() {
        Loja loja = getIntent().getParcelableExtra("loja");
        String endpoint;
        // The store wins when both extras are given; otherwise the intent must carry
        // "campanha_cupom". For example, a store with id 12 gives "/api/v1/lojas/12/cupons.json".
        if (loja != null) {
            endpoint = "/api/v1/lojas/" + loja.id + "/cupons.json";
        } else {
            endpoint = "/api/v1/campanhas/" + ((CampanhaItem) getIntent().getParcelableExtra("campanha_cupom")).id + "/cupons.json";
        }
        return new ConteudoRequest<Cupom>(this, endpoint, "cupom", Cupom::new);
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(5, this);
    }

    @Override
    protected void abrir(Cupom cupom) {
        // The coupon goes under "cupom" to the registry-resolved coupon screen, the same way
        // ListarCuponsActivity opens one.
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(VerCupomActivity.class).getClass());
        intent.putExtra("cupom", cupom);
        startActivity(intent);
    }
}
