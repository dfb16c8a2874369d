package br.com.ralratro.zenvanex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.zenvanex.SoftInputClickListener;

import base.BaseActivity;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasClickListener;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * How a new note is sent (extra "promocao", or "leitor_mobile" for the loyalty programme): by
 * reading its QR code or by typing its access key (TipoEnvioNotasClickListener picks one). The note
 * then opens in the receipt reader.
 */
public class TipoEnvioNotasActivity extends BaseActivity {

    public Boolean enviaNotas = Boolean.TRUE;
    public String inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tipo_envio_notas);
        setToolbar(findViewById(R.id.toolbar));
        findViewById(R.id.tipo_envio_qrcode).setOnClickListener(new TipoEnvioNotasClickListener(this, 0));
        findViewById(R.id.tipo_envio_chave).setOnClickListener(new TipoEnvioNotasClickListener(this, 1));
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
        if (enviaNotas) {
            submitFirstOption();
            return;
        }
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
        startActivityForResult(new Intent(this, QrcodeActivity.class), 10);
    }

    /**
     * Sends the typed access key.
     */
    public final void submitSecondOption() {
        processarQrCode(inputText);
    }

    /**
     * Opens the read code (the note's address or its access key) in the receipt reader.
     */
    public final void processarQrCode(String codigo) {
        Intent intent = new Intent(this, MBLExibirNotaActivity.class);
        intent.putExtra("nota", codigo);
        intent.putExtra("promocao", (android.os.Parcelable) getIntent().getParcelableExtra("promocao"));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            processarQrCode(data.getStringExtra("qrcode"));
        }
    }
}
