package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.PromocaoFragment;

/**
 * A promotion's screen (extras "promocao" and "veioDaLoja").
 */
public class PromocaoActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(PromocaoFragment.class);
    }
}
