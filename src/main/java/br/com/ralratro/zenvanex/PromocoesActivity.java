package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiCallback;
import api.ApiRequest;
import api.LogoutRequest;
import api.PromoListRequest;

import app.zenvanex.PromocoesClickListener;
import app.zenvanex.ToolbarTitleListener;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.componente.ToolbarCustomFont;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import model.Customer;
import model.Promo;

/**
 * The receipts promotions and the client's account in them: sign in by CPF, sign out, edit the
 * data and read the terms (PromocoesClickListener kinds 0 to 3). A tapped promotion opens; opened
 * for one promotion (extra "codigo", from the mall's promotion), it opens that one, and the mall
 * client's "cpf" fills the CPF sign-in.
 */
public class PromocoesActivity extends BaseActivity implements ApiCallback {

    /**
     * Builds the promotions list from PromoListRequest, one two-line row per promotion, and keeps
     * the account buttons in step with whether a session cookie is stored. The account buttons get
     * PromocoesClickListener kinds 0 to 3, and the intent's cpf is kept in a field. Every child
     * result refreshes the account area. Requests other than the list are expected to be preceded
     * by showLoading, because their callbacks dismiss loading.
     */
    public Context eventContext;
    public LogoutRequest logoutRequest;
    public ProgressDialog loading;
    public String cpf;
    public PromoListRequest promoListRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity itself as a context field.
        eventContext = this;
        setContentView(R.layout.promocoes);
        ToolbarCustomFont toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((AppBarLayout) findViewById(R.id.promocoes_app_bar)).addOnOffsetChangedListener(new ToolbarTitleListener(toolbar));
        findViewById(R.id.promocoes_entrar).setOnClickListener(new PromocoesClickListener(this, 0));
        findViewById(R.id.promocoes_sair).setOnClickListener(new PromocoesClickListener(this, 1));
        findViewById(R.id.promocoes_editar).setOnClickListener(new PromocoesClickListener(this, 2));
        findViewById(R.id.promocoes_termos).setOnClickListener(new PromocoesClickListener(this, 3));
        // Null when the caller sent no CPF.
        cpf = getIntent().getStringExtra("cpf");
        // Runs before the list request, so the account buttons match the stored session from the
        // start.
        atualizarConta();
        promoListRequest = new PromoListRequest(this, this);
        promoListRequest.executeAsync();
    }

    /**
     * One row a promotion; a tap opens it.
     */
    private void mostrarPromocoes(ArrayList<Promo> promos) {
        ViewGroup lista = findViewById(R.id.promocoes_lista);
        for (Promo promo : promos) {
            View linha = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, lista, false);
            ((TextView) linha.findViewById(android.R.id.text1)).setText(promo.nome);
            ((TextView) linha.findViewById(android.R.id.text2)).setText(promo.descricao);
            linha.setOnClickListener(view -> abrir(promo));
            lista.addView(linha);
            // The id is compared as a string with the "codigo" extra; a match opens that promotion
            // right away.
            if (String.valueOf(promo.id).equals(getIntent().getStringExtra("codigo"))) {
                // The extra is removed first, so the automatic opening happens at most once per
                // intent.
                getIntent().removeExtra("codigo");
                abrir(promo);
            }
        }
        // The empty message shows only when the server returned no promotions.
        findViewById(R.id.promocoes_vazia).setVisibility(promos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void abrir(Promo promo) {
        // Request code 2; onActivityResult ignores codes and refreshes the account area for any
        // result.
        startActivityForResult(new Intent(this, PromocaoActivity.class).putExtra("promocao", promo), 2);
    }

    /**
     * Shows sign-in or the signed-in actions, after the stored session.
     */
    public final void atualizarConta() {
        // A stored cookie counts as signed in; sign-in is shown exactly when the other two buttons
        // are hidden.
        boolean logado = Customer.getInstance(this).getCookie() != null;
        findViewById(R.id.promocoes_entrar).setVisibility(logado ? View.GONE : View.VISIBLE);
        findViewById(R.id.promocoes_sair).setVisibility(logado ? View.VISIBLE : View.GONE);
        findViewById(R.id.promocoes_editar).setVisibility(logado ? View.VISIBLE : View.GONE);
    }

    public final void showLoading() {
        // Must run before any non-list request, because the success and error paths dismiss
        // loading for those.
        loading = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in, sign-out, editing or a forwarded 401 may have changed the session, so the
        // buttons are recomputed.
        atualizarConta();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ApiRequest task) {
        // The list request never opened loading, so it returns before the dismiss.
        if (task instanceof PromoListRequest) {
            mostrarPromocoes((ArrayList<Promo>) task.getResult());
            return;
        }
        loading.dismiss();
        atualizarConta();
    }

    @Override
    public void onError(ApiRequest task) {
        if (task instanceof PromoListRequest) {
            // A failed list load shows the empty message instead of leaving the area blank.
            findViewById(R.id.promocoes_vazia).setVisibility(View.VISIBLE);
        } else {
            loading.dismiss();
        }
        ErroConexaoException erro = task.connectionError;
        // With no error object, the resource for code 0 is shown.
        Toast.makeText(this, ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // logoutRequest stays null until a sign-out was started.
        if (logoutRequest != null) {
            logoutRequest.cancel();
        }
        // The list request is created in onCreate, so it is never null here.
        promoListRequest.cancel();
        super.onDestroy();
    }
}
