package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

/**
 * Base of the detail screens: the toolbar and the fragment that shows the item of the screen's
 * intent (the fragment gets the intent's extras as its arguments). conexao is the request a
 * loading dialog would cancel.
 */
public abstract class DetalheActivity extends RalratroBaseActivity {

    public CancellableTask conexao;

    protected abstract Fragment criarFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalhe);
        if (savedInstanceState == null) {
            Fragment fragment = criarFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.detalhe_frag, fragment).commitNow();
        }
    }
}
