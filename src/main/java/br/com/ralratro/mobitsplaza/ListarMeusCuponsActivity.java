/*
 * Runs the shared coupon list with ConexaoMeusCupons, which sends the session token. When the
 * intent asks for loyalty benefits, carregar skips that request and shows the loyalty fragment
 * instead. Errors with codigo -401 take a separate path that also clears the session, and abrir
 * starts the coupon screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;

import com.google.android.material.snackbar.Snackbar;

import model.Cupom;

import request.ConexaoMeusCupons;

import util.ContextUtils;

/**
 * The coupons the signed-in client holds: the mall coupons it issued, or, opened from the loyalty
 * benefits ("fidelidade_beneficios"), its loyalty coupons (ListarCuponsFidelidadeFragment, which
 * loads them itself). A picked one opens on its own screen.
 */
public class ListarMeusCuponsActivity extends ListaDeCuponsActivity {

    @Override
    public void carregar() {
        // Without the extra the flag defaults to false and the inherited load runs.
        if (getIntent().getBooleanExtra("fidelidade_beneficios", false)) {
            mostrarFragment(RalratroPlazaApplication.registry.resolve(ListarCuponsFidelidadeFragment.class));
            // The list layout is shown right away, as this path starts no request of its own.
            showLayout(R.id.lista_itens);
        } else {
            super.carregar();
        }
    }

    @Override
    protected CancellableTask criarRequisicao() {
        return new ConexaoMeusCupons(this, ContextUtils.getToken(this));
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(12, this);
    }

    /**
     * An expired session is cleared and said; any other error as the other lists show it.
     */
    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        // Every other code goes to the inherited handling; -401 never reaches it.
        if (task.erro.codigo != -401) {
            super.conexaoRetornouComErro(task);
            return;
        }
        // Clears the stored session, then reports it with a long snackbar over the list.
        progressDialog.dismiss();
        ContextUtils.limparSessao(this);
        Snackbar.make(findViewById(R.id.lista_itens), R.string.erro_sessao_expirada, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void abrir(Cupom cupom) {
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(CupomActivity.class).getClass());
        intent.putExtra("cupom", cupom);
        startActivity(intent);
    }
}
