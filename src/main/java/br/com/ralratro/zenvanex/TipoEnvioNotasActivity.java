/*
 * Lets the user choose between the camera route and the typed-key route, then submits the note.
 * The choice lives in enviaNotas and is mirrored into two radio buttons. continuar starts either
 * the reader or a key dialog, and both routes end in processarQrCode. That method branches on
 * whether a promotion came in the intent. Request results return through the ApiCallback methods,
 * which close the progress dialog opened before sending.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import api.ApiCallback;
import api.ApiRequest;
import api.SendInvoiceRequest;

import app.zenvanex.SoftInputClickListener;

import base.BaseActivity;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mbleitornf.MBLeitor;
import br.com.ralratro.mobitsplaza.CallbackDispatcher;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasClickListener;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Promo;

/**
 * How a new note is sent (extra "promocao", or "leitor_mobile" for the loyalty programme): by
 * reading its QR code with the receipt reader's camera (MBLeitor, which tells CallbackDispatcher)
 * or by typing its access key (TipoEnvioNotasClickListener picks one). A promotion's note is sent
 * to the promotion (SendInvoiceRequest) and its notes list shows it; a loyalty note opens in the
 * receipt reader.
 */
public class TipoEnvioNotasActivity extends BaseActivity implements ApiCallback {

    /**
     * Opened only on the promotion route of processarQrCode; both callbacks dismiss it, so they
     * rely on that route having run.
     */
    public ProgressDialog progressDialog;

    /**
     * TRUE selects the QR code route. Boxed, so the reads in onCreate and continuar unbox it; it
     * starts TRUE and is never null here.
     */
    public Boolean enviaNotas = Boolean.TRUE;
    /**
     * The typed access key; submitSecondOption sends whatever it holds, so it must be filled
     * before that call.
     */
    public String inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tipo_envio_notas);
        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.tipo_envio_qrcode).setOnClickListener(new TipoEnvioNotasClickListener(this, 0));
        findViewById(R.id.tipo_envio_chave).setOnClickListener(new TipoEnvioNotasClickListener(this, 1));
        // Brings the radio buttons in line with the default choice on first show.
        updateOption(enviaNotas);
    }

    /**
     * TRUE: by QR code; FALSE: by typing the access key.
     */
    public final void updateOption(Boolean qrCode) {
        ((RadioButton) findViewById(R.id.tipo_envio_qrcode)).setChecked(qrCode);
        ((RadioButton) findViewById(R.id.tipo_envio_chave)).setChecked(!qrCode);
    }

    public void continuar(View view) {
        // Camera route: nothing is typed, and the reader's answer arrives later.
        if (enviaNotas) {
            submitFirstOption();
            return;
        }
        // A plain field built in code as the dialog's only view. The positive button's listener
        // receives this field twice, and the negative button just closes the dialog.
        EditText campo = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.ep_chave_acesso)
                .setView(campo)
                .setPositiveButton(R.string.ep_botao_ok, new SoftInputClickListener(this, campo, 1, campo))
                .setNegativeButton(R.string.ep_nao, null)
                .show();
    }

    /**
     * Reads the note's QR code.
     */
    public final void submitFirstOption() {
        // The reader answers asynchronously through CallbackDispatcher kind 0, bound to this
        // activity.
        MBLeitor.iniciarLeitura(new CallbackDispatcher(0, this));
    }

    /**
     * Sends the typed access key.
     */
    public final void submitSecondOption() {
        // The typed key goes through the same path as a scanned code, so both are handled alike.
        processarQrCode(inputText);
    }

    /**
     * Sends the read code (the note's address or its access key) to the promotion, or opens it in
     * the receipt reader for the loyalty programme.
     */
    public final void processarQrCode(String codigo) {
        // With no promotion the code is sent nowhere; it opens in MBLExibirNotaActivity as "nota",
        // and this screen stays in the back stack.
        Promo promo = getIntent().getParcelableExtra("promocao");
        if (promo == null) {
            startActivity(new Intent(this, MBLExibirNotaActivity.class).putExtra("nota", codigo));
            return;
        }
        // Indeterminate, so no progress numbers are shown.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        // This activity is both the context and the ApiCallback that receives the outcome.
        new SendInvoiceRequest(this, this, promo, codigo).executeAsync();
    }

    /**
     * Back to the promotion's notes, which load again with the new one.
     */
    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        // The same promotion is passed on so NotasActivity shows that promotion's notes.
        Intent notas = new Intent(this, NotasActivity.class).putExtra("promocao", (Promo) getIntent().getParcelableExtra("promocao"));
        // With CLEAR_TOP and SINGLE_TOP, an existing NotasActivity below is brought back and its
        // newer screens are closed, rather than a new copy being stacked. finish() also removes
        // this screen when no NotasActivity was there.
        startActivity(notas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onError(ApiRequest task) {
        // The screen stays open after a failure so the user can try again; how the error is shown
        // is left to mostrarErro.
        progressDialog.dismiss();
        mostrarErro(task);
    }
}
