/*
 * Tutorial screen. It builds two Instrucao entries from drawable and string resources, then gives
 * the pager an adapter with one page per entry index.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.zenvanex.InstrucoesPagerAdapter;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;
import java.util.List;

import model.Instrucao;

/**
 * The mall app's tutorial, one InstrucoesFragment page per instruction.
 */
public class InstrucoesActivity extends RalratroBaseActivity {

    /**
     * Filled in onCreate before the adapter is built. Its indices are the page numbers the adapter
     * receives.
     */
    public List<Instrucao> instrucoes = new ArrayList<Instrucao>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instrucoes);
        instrucoes.add(new Instrucao(R.drawable.instrucao_1, R.string.ep_instrucao_titulo_1, getString(R.string.ep_instrucao_1), false));
        instrucoes.add(new Instrucao(R.drawable.instrucao_2, R.string.ep_instrucao_titulo_2, getString(R.string.ep_instrucao_2), false));
        InstrucoesPagerAdapter adapter = new InstrucoesPagerAdapter(this, getSupportFragmentManager());
        // Pages are added by index, not by object. Adding another Instrucao above is enough to get
        // one more page, for example three entries give pages 0, 1 and 2.
        for (int i = 0; i < instrucoes.size(); i++) {
            adapter.addPage(i);
        }
        ((ViewPager) findViewById(R.id.instrucoes_pager)).setAdapter(adapter);
    }
}
