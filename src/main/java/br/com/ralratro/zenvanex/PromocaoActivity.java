/*
 * Detail screen for the promotion passed under "promocao". Its layout's buttons call the public
 * handlers, each opening another screen with the same promotion under request code 1. A 401 result
 * from any of them is forwarded to this screen's caller, and this screen closes.
 */
package br.com.ralratro.zenvanex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.zenvanex.ActivityFinisher;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import model.Promo;

/**
 * One receipts promotion (extra "promocao"): its text, and the way to its notes, its guess, its
 * rules and how to take part. Without a promotion it says so and closes (ActivityFinisher kind 0).
 */
public class PromocaoActivity extends BaseActivity {

    public Promo promocao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promocao_ep);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        promocao = getIntent().getParcelableExtra("promocao");
        // A missing promotion shows an error snackbar, and the return skips every field read that
        // would fail on null.
        if (promocao == null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.promocao_ep_layout), R.string.ep_erro_conexao_inesperado, Snackbar.LENGTH_SHORT);
            // ActivityFinisher is attached as the snackbar callback, with this activity and kind
            // 0.
            snackbar.addCallback(new ActivityFinisher(this, 0));
            snackbar.show();
            return;
        }
        getSupportActionBar().setTitle(promocao.nome);
        ((TextView) findViewById(R.id.titulo)).setText(promocao.titulo);
        ((TextView) findViewById(R.id.descricao)).setText(promocao.descricao);
        // The guess entry shows only for promotions with hasPalpite.
        findViewById(R.id.promocao_ep_palpite).setVisibility(promocao.hasPalpite ? View.VISIBLE : View.GONE);
    }

    private void abrir(Class<?> tela) {
        // Every child screen shares request code 1, and onActivityResult only looks at the result
        // code.
        startActivityForResult(new Intent(this, tela).putExtra("promocao", promocao), 1);
    }

    public void verNotas(View view) {
        abrir(NotasActivity.class);
    }

    public void darPalpite(View view) {
        abrir(PalpiteActivity.class);
    }

    public void verRegulamento(View view) {
        abrir(RegulamentoActivity.class);
    }

    public void verInstrucoes(View view) {
        abrir(InstrucoesActivity.class);
    }

    public void responderQuestionario(View view) {
        abrir(QuestionarioWebViewActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 401 result and its data go up unchanged, so the promotions list sees it as well.
        if (resultCode == 401) {
            setResult(401, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
