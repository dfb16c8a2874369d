package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Loja;

/**
 * The mall's floor plan. The map itself is not part of this build: the screen names the store
 * asked for (extra "loja") and its floor.
 */
public class PlantaGoogleMapsActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planta);
        Loja loja = getIntent().getParcelableExtra("loja");
        TextView local = findViewById(R.id.planta_local);
        local.setText(loja == null ? getString(R.string.nome_extenso_shopping) : loja.nome + " - " + loja.getPiso());
    }
}
