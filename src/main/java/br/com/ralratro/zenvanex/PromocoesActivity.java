package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import api.ApiCallback;
import api.ApiRequest;
import api.LogoutRequest;

import app.zenvanex.PromocoesClickListener;
import app.zenvanex.ToolbarTitleListener;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.componente.ToolbarCustomFont;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import com.google.android.material.appbar.AppBarLayout;

import model.Customer;

/**
 * The receipts promotions and the client's account in them: sign in by CPF, sign out, edit the
 * data and read the terms (PromocoesClickListener kinds 0 to 3). The app has no request for the
 * promotions list, so it shows the empty-list notice.
 */
public class PromocoesActivity extends BaseActivity implements ApiCallback {

    public Context eventContext;
    public LogoutRequest logoutRequest;
    public ProgressDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventContext = this;
        setContentView(R.layout.promocoes);
        ToolbarCustomFont toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        ((AppBarLayout) findViewById(R.id.promocoes_app_bar)).addOnOffsetChangedListener(new ToolbarTitleListener(toolbar));
        findViewById(R.id.promocoes_entrar).setOnClickListener(new PromocoesClickListener(this, 0));
        findViewById(R.id.promocoes_sair).setOnClickListener(new PromocoesClickListener(this, 1));
        findViewById(R.id.promocoes_editar).setOnClickListener(new PromocoesClickListener(this, 2));
        findViewById(R.id.promocoes_termos).setOnClickListener(new PromocoesClickListener(this, 3));
        atualizarConta();
    }

    /**
     * Shows sign-in or the signed-in actions, after the stored session.
     */
    public final void atualizarConta() {
        boolean logado = Customer.getInstance(this).getCookie() != null;
        findViewById(R.id.promocoes_entrar).setVisibility(logado ? View.GONE : View.VISIBLE);
        findViewById(R.id.promocoes_sair).setVisibility(logado ? View.VISIBLE : View.GONE);
        findViewById(R.id.promocoes_editar).setVisibility(logado ? View.VISIBLE : View.GONE);
    }

    public final void showLoading() {
        loading = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        atualizarConta();
    }

    @Override
    public void onSuccess(ApiRequest task) {
        loading.dismiss();
        atualizarConta();
    }

    @Override
    public void onError(ApiRequest task) {
        loading.dismiss();
        ErroConexaoException erro = task.connectionError;
        Toast.makeText(this, ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        if (logoutRequest != null) {
            logoutRequest.cancel();
        }
        super.onDestroy();
    }
}
