/*
 * Three-page walkthrough for the promotion passed under "promocao". The instruction list is filled
 * first, and the pager then gets one page per list index, so page order follows list order.
 * InstrucoesPageListener syncs the RadioGroup indicator with the current page, and the cancel and
 * next buttons get InstrucoesClickListener kinds 0 and 1.
 */
package br.com.ralratro.zenvanex;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.zenvanex.InstrucoesClickListener;
import app.zenvanex.InstrucoesPageListener;
import app.zenvanex.InstrucoesPagerAdapter;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.ArrayList;
import java.util.List;

import model.Instrucao;
import model.Promo;

/**
 * How to take part in a promotion (extra "promocao"), in three pages: next, and cancel where a
 * page offers it. Finishing the last page answers RESULT_OK.
 */
public class InstrucoesActivity extends BaseActivity {

    public ViewPager viewPager;
    public InstrucoesPagerAdapter adapter;
    public Promo promocao;
    public TextView cancelarButton;
    public TextView proximoButton;
    public List<Instrucao> instrucoes = new ArrayList<Instrucao>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instrucoes_ep);
        promocao = getIntent().getParcelableExtra("promocao");
        // Each entry has an image, a title resource, the resolved body text and a flag; only the
        // last flag is false.
        instrucoes.add(new Instrucao(R.drawable.instrucao_1, R.string.ep_instrucao_titulo_1, getString(R.string.ep_instrucao_1), true));
        instrucoes.add(new Instrucao(R.drawable.instrucao_2, R.string.ep_instrucao_titulo_2, getString(R.string.ep_instrucao_2), true));
        instrucoes.add(new Instrucao(R.drawable.instrucao_3, R.string.ep_instrucao_titulo_3, getString(R.string.ep_instrucao_3), false));
        cancelarButton = findViewById(R.id.instrucoes_cancelar);
        proximoButton = findViewById(R.id.instrucoes_proximo);
        viewPager = findViewById(R.id.instrucoes_pager);
        adapter = new InstrucoesPagerAdapter(this, getSupportFragmentManager());
        for (int i = 0; i < instrucoes.size(); i++) {
            // Pages are added by index, so adding an entry to instrucoes is enough to add a page.
            adapter.addPage(i);
        }
        viewPager.setAdapter(adapter);
        InstrucoesPageListener paginas = new InstrucoesPageListener(this, (RadioGroup) findViewById(R.id.radio), 0);
        viewPager.addOnPageChangeListener(paginas);
        // The page listener fires only on later changes, so it is called once by hand to set up
        // the first page.
        paginas.onPageSelected(0);
        cancelarButton.setOnClickListener(new InstrucoesClickListener(this, 0));
        proximoButton.setOnClickListener(new InstrucoesClickListener(this, 1));
    }
}
