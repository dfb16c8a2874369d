/*
 * Shows an account-deletion screen whose description depends on which features the app has
 * enabled, asks for confirmation, and reacts to the server's answer to the deletion. The
 * description gets a coupon paragraph when coupons are active, or when promotions exist and are
 * shown. It gets a loyalty paragraph when the manifest metadata flag POSSUI_FIDELIDADE is true.
 * The confirmation dialog's buttons go to ConfirmarExclusaoListener, and the outcome of the
 * request comes back through the two ConexaoListener callbacks. Each callback closes the progress
 * dialog and sends an analytics event, then either ends the screen or shows the error.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;

import analytics.Analytics;

import util.ContextUtils;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ShoppingLoader;

import androidx.appcompat.app.AlertDialog;

public class ExcluirContaActivity extends RalratroBaseActivity implements ConexaoListener {
    public static final int NO_FLAG = 0;
    public ProgressDialog progressDialog;
    public ShoppingLoader pendingRequest;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excluir_conta);
        this.resources = getResources();
        // An empty string leaves the coupon placeholder blank, so the description format always
        // receives its three arguments.
        String cupom = (RalratroPlazaApplication.cuponsAtivos() || (RalratroPlazaApplication.possuiPromocoes() && RalratroPlazaApplication.exibePromocoes())) ? getString(R.string.excluir_conta_descricao_cupom) : "";
        boolean possuiFidelidade = false;
        try {
            // The flag is read from this package's own manifest metadata. A missing metadata
            // bundle or an absent key leaves possuiFidelidade false, and a lookup failure is only
            // logged.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                possuiFidelidade = bundle.getBoolean("POSSUI_FIDELIDADE");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ExcluirContaActivity", "getMetadata: ", e);
        }
        // The program name is formatted into the loyalty paragraph, and that paragraph then
        // becomes the third argument of the description string.
        String fidelidade = possuiFidelidade ? getString(R.string.excluir_conta_descricao_fidelidade, new Object[]{getString(R.string.nome_programa)}) : "";
        ((TextViewCustomFont) findViewById(R.id.excluir_conta_descricao)).setText(getString(R.string.excluir_conta_descricao, new Object[]{getString(R.string.nome_extenso_shopping), cupom, fidelidade}));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is registered on every return to the foreground, not only when the activity
        // is created.
        Analytics.registrarTela(this, getString(R.string.ga_excluir_conta));
    }

    public void onClickConfirmarExclusao(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(getString(R.string.texto_caixa_alerta));
        alertBuilder.setTitle(getString(R.string.titulo_caixa_alerta));
        // Both buttons use the same listener type and differ only in the integer passed: 0 for OK
        // and 1 for cancel.
        alertBuilder.setPositiveButton("OK", new ConfirmarExclusaoListener(this, 0));
        alertBuilder.setNegativeButton(getText(R.string.cancelar), new ConfirmarExclusaoListener(this, 1));
        alertBuilder.create().show();
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.progressDialog;
        // A dialog still on screen is closed before the activity goes away, which avoids leaking
        // its window.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        CancellableTask cancellableTask = this.pendingRequest;
        if (cancellableTask != null) {
            cancellableTask.cancelar();
        }
        super.onDestroy();
    }

    @Override
    public final void conexaoRetornouComSucesso(CancellableTask request) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        sendAnalyticsEvent(true);
        // The local session is cleared only after the server confirms the deletion. The result
        // RESULT_OK tells the caller the account is gone.
        ContextUtils.limparSessao(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void conexaoRetornouComErro(CancellableTask request) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        sendAnalyticsEvent(false);
        // A server code of -401 marks an expired session. The flag goes to the OK listener, and
        // the dialog cannot be dismissed by back or an outside touch, so OK is the only way out.
        boolean sessionExpired = request.erro.codigo == -401;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.aviso);
        alertBuilder.setMessage(request.erro.obterMensagem());
        alertBuilder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this, sessionExpired, 0));
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }

    /**
     * Logs the deletion outcome under the event name consultar_item_concluido, with the account
     * category and a yes or no success text, each passed through truncateText.
     */
    public final void sendAnalyticsEvent(boolean sucesso) {
        Bundle params = new Bundle();
        params.putString("categoria", truncateText(getString(R.string.ga_conta_shopping)));
        params.putString("sucesso", truncateText(sucesso ? getString(R.string.ga_sucesso_sim) : getString(R.string.ga_sucesso_nao)));
        analytics.send(params, "consultar_item_concluido");
    }
}
