/*
 * Reads the coupon from the intent when the detail fragment is created. It issues the coupon
 * through a CupomRequest that reports back to this activity as its listener. Success opens the
 * coupon screen with the same coupon while this one stays. An error shows a snackbar whose
 * callback closes the screen, and code -401 clears the session first.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.CupomRequest;

import app.zenvanex.ActivityFinisher;

import java.util.function.Function;

import model.Cupom;

import org.json.JSONObject;

import util.ContextUtils;

/**
 * A coupon's screen (extra "cupom"). Issuing reserves the coupon for the signed-in client and
 * opens it; an expired session closes the screen once its message is gone.
 */
public class VerCupomActivity extends DetalheActivity implements ActionMarker, ConexaoListener {

    /**
     * Set in criarFragment, so emitirCupom must not run before the fragment has been created.
     */
    public Cupom fidelidade;

    @Override
    protected Fragment criarFragment() {
        fidelidade = getIntent().getParcelableExtra("cupom");
        return RalratroPlazaApplication.registry.resolve(VerCupomFragment.class);
    }

    public final void emitirCupom() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        // Uses the inherited progressDialog and conexao fields; the coupon id is sent as a string
        // along with its code.
        conexao = new CupomRequest(this, ContextUtils.getToken(this), String.valueOf(fidelidade.id), fidelidade.codigo, 1);
        conexao.executar();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(CupomActivity.class).getClass());
        intent.putExtra("cupom", fidelidade);
        startActivity(intent);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        Snackbar snackbar;
        if (request.erro.codigo == -401) {
            ContextUtils.limparSessao(this);
            snackbar = Snackbar.make(findViewById(R.id.detalhe_layout), R.string.erro_sessao_expirada, Snackbar.LENGTH_LONG);
            snackbar.addCallback(new ActivityFinisher(this, 2));
        } else {
            String mensagem = request.erro.obterMensagem();
            // An empty server message falls back to the generic unexpected-error text.
            snackbar = Snackbar.make(findViewById(R.id.detalhe_layout), mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem, Snackbar.LENGTH_LONG);
            snackbar.addCallback(new FinishOnResultListener(this));
        }
        snackbar.show();
    }

    @Override
    protected String getChave() {
        // criarFragment reads this same key, and it is also used to pass the coupon on to the
        // coupon screen.
        return "cupom";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/cupons/";
    }

    @Override
    protected Function<JSONObject, Cupom> getCriador() {
        return Cupom::new;
    }
}
