package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

import model.Cupom;

/**
 * The coupons the signed-in client holds (ListarCuponsFidelidadeFragment); a picked one opens on
 * its own screen.
 */
public class ListarMeusCuponsActivity extends RalratroBaseActivity implements OnCupomSelecionadoListener {

    public CancellableTask conexao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meus_cupons);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.meus_cupons_frag, RalratroPlazaApplication.registry.resolve(ListarCuponsFidelidadeFragment.class))
                    .commit();
        }
    }

    @Override
    public void onCupomSelecionado(Cupom cupom) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(CupomActivity.class).getClass());
        intent.putExtra("cupom", cupom);
        startActivity(intent);
    }
}
