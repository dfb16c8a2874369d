/*
 * A DetalheActivity whose fragment comes from the registry's LojaFragment. Before the base setup
 * runs, it records whether a promotion opened it.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A store's screen (extra "loja"); "veioDaPromocao" is set when a promotion opened it.
 */
public class LojaActivity extends DetalheActivity implements MarkerInterface {

    public boolean veioDaPromocao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is set before any of the base's onCreate runs.
        veioDaPromocao = getIntent().getBooleanExtra("veioDaPromocao", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(LojaFragment.class);
    }
}
