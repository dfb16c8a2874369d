/*
 * Detail screen of an issued coupon. The fragment's buttons call alterarCupom with mode 2 or 0.
 * The mode is remembered so the single success callback knows which status text to show. Failures
 * show the server's message, or the generic connection error, in a Snackbar. Parking payment goes
 * straight to PaymentGateway and does not use a request of this screen.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.CupomRequest;

import app.parking.PaymentGateway;

import model.Coupon;
import model.Cupom;

import util.ContextUtils;

/**
 * An issued coupon's screen (extra "cupom"): redeem it, cancel its reservation, or pay parking
 * with its discount.
 */
public class CupomActivity extends DetalheActivity implements ConexaoListener {

    public ProgressDialog progressDialog;
    /**
     * The last mode sent; conexaoRetornouComSucesso reads it to choose between cupom_resgatado and
     * reserva_cancelada.
     */
    private int modo;

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(CupomFragment.class);
    }

    /**
     * Runs CupomRequest in mode 2 (redeem) or 0 (cancel the reservation) for this coupon.
     */
    public final void alterarCupom(int modo) {
        // The coupon is read from the intent each time, from the same "cupom" extra the fragment
        // receives as its argument.
        Cupom cupom = getIntent().getParcelableExtra("cupom");
        this.modo = modo;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        // The coupon id is sent as a string together with its code. conexao is DetalheActivity's
        // field, so this request replaces whatever it held before.
        conexao = new CupomRequest(this, ContextUtils.getToken(this), String.valueOf(cupom.id), cupom.codigo, modo);
        conexao.executar();
    }

    public final void pagarEstacionamento(Coupon coupon) {
        PaymentGateway.getInstance(this).startCouponPayment(this, coupon);
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        ((TextView) findViewById(R.id.cupom_situacao)).setText(modo == 2 ? R.string.cupom_resgatado : R.string.reserva_cancelada);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        String mensagem = request.erro.obterMensagem();
        // An empty server message falls back to erro_conexao_inesperado.
        Snackbar.make(findViewById(R.id.detalhe_layout), mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem, Snackbar.LENGTH_LONG).show();
    }
}
