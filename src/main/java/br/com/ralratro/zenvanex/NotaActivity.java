/*
 * Pages through a list of notes passed in the launching intent, with a tab strip below the pager
 * and a label such as "page N of M". onCreate reads the "notas" list and the "posicao" start
 * index, attaches the adapter to the ViewPager, links the TabLayout and jumps to the start index
 * without animation. It then registers a page listener. updatePageLabel rebuilds the label from a
 * zero-based position and needs pageLabel and notas already set by onCreate.
 */
package br.com.ralratro.zenvanex;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch.ScreenRunnable;
import androidx.appcompat.widget.Toolbar;
import app.dispatch.ConsumeTouchListener;
import androidx.viewpager.widget.ViewPager;

import adapter.NotaPagerAdapter;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;
import app.zenvanex.InstrucoesPageListener;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import analytics.Analytics;

public class NotaActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    public TextView pageLabel;
    public TabLayout tabLayout;
    public NotaPagerAdapter pagerAdapter;

    public ArrayList notas;
    public int startPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nota_foto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ep_nota);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // All view setup happens only with an intent. Its extras must hold the "notas" list, since
        // notas.size() is read right after.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            notas = bundle.getParcelableArrayList("notas");
            startPosition = bundle.getInt("posicao");

            pageLabel = findViewById(R.id.nota_pagina);
            pagerAdapter = new NotaPagerAdapter(getSupportFragmentManager(), notas, DEFAULT_POSITION);

            // Shown one-based: with startPosition 0 and three notes, the format string receives
            // "1" and "3".
            String text = getApplicationContext().getString(
                    R.string.ep_pagina_nota,
                    String.valueOf(startPosition + 1),
                    String.valueOf(notas.size())
            );
            pageLabel.setText(text);

            ViewPager viewPager = findViewById(R.id.pageView);
            viewPager.setAdapter(pagerAdapter);

            tabLayout = findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager, false);
            tabLayout.setSmoothScrollingEnabled(false);
            tabLayout.setTabGravity(1);

            // false jumps straight to the start page. It must run after setAdapter, or there are
            // no pages to move to.
            viewPager.setCurrentItem(startPosition, false);

            tabLayout.postOnAnimation(new ScreenRunnable(17, this));
            tabLayout.setOnTouchListener(new ConsumeTouchListener(1, this));
            // The first child of the TabLayout is treated as the strip holding one view per tab.
            // Each tab view is left enabled but made non-clickable.
            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            int tabCount = slidingTabStrip.getChildCount();
            for (int tab = 0; tab < tabCount; ++tab) {
                ViewGroup viewGroup = (ViewGroup) slidingTabStrip.getChildAt(tab);
                viewGroup.setEnabled(true);
                viewGroup.setClickable(false);
            }

            updatePageLabel(startPosition);
            viewPager.addOnPageChangeListener(new InstrucoesPageListener(this, viewPager, 1));
        }
    }

    public final void updatePageLabel(int position) {
        // Same one-based rule as in onCreate: position 2 with five notes gives "3" and "5".
        SpannableString ss = new SpannableString(getApplicationContext().getString(R.string.ep_pagina_nota, String.valueOf(position + 1), String.valueOf(notas.size())));
        pageLabel.setText(ss);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ep_ga_tela_nota));
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up in the toolbar simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
