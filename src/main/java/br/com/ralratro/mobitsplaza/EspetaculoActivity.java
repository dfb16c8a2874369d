package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import model.Espetaculo;

/**
 * A show's screen (extra "espetaculo").
 */
public class EspetaculoActivity extends DetalheActivity {

    public Espetaculo espetaculoItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        espetaculoItem = getIntent().getParcelableExtra("espetaculo");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(EspetaculoFragment.class);
    }
}
