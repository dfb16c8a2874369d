/*
 * Shows the question text passed under "pergunta", with the toolbar's navigation arrow handled by
 * ClickHandler kind 5.
 */
package br.com.ralratro.zenvanex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.dispatch.ClickHandler;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * A promotion's question (extra "pergunta"), with the back arrow of ClickHandler 5.
 */
public class PerguntaActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pergunta_ep);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation listener is set after setSupportActionBar, so it replaces the default up
        // behaviour.
        toolbar.setNavigationOnClickListener(new ClickHandler(5, this));
        ((TextView) findViewById(R.id.pergunta_ep_texto)).setText(getIntent().getStringExtra("pergunta"));
    }
}
