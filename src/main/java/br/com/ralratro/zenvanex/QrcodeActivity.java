/*
 * QR scan screen that toggles between the scanner area and the result area. restartScanner clears
 * the last code, starts MBLeitor and shows the scanner area; onQrCodeLido stores the code and
 * shows the result area. usar returns lido with RESULT_OK.
 */
package br.com.ralratro.zenvanex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dispatch.ClickHandler;
import app.dispatch.NavigationItemListener;

import base.BaseActivity;

import br.com.ralratro.mbleitornf.MBLeitor;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import leitor.LeituraListener;

/**
 * Reads a QR code. While scanning, the scanner area shows; a read code shows in the result area,
 * from where it is used (RESULT_OK with extra "qrcode") or another one is read (ClickHandler 6).
 * The receipt reader's camera (MBLeitor) reports each code through onQrCodeLido.
 */
public class QrcodeActivity extends BaseActivity implements LeituraListener {

    public View scannerLayout;
    public View resultLayout;
    public String lido;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_ep);
        setSupportActionBar(findViewById(R.id.toolbar));
        scannerLayout = findViewById(R.id.qrcode_ep_scanner);
        resultLayout = findViewById(R.id.qrcode_ep_resultado);
        // The "read another" button gets a ClickHandler of kind 6 wrapping a
        // NavigationItemListener of kind 6 for this activity.
        findViewById(R.id.qrcode_ep_ler_outro).setOnClickListener(new ClickHandler(6, new NavigationItemListener(6, this)));
        restartScanner();
    }

    public final void restartScanner() {
        // Cleared on every restart, so lido holds only a code read since the last scan started.
        lido = null;
        MBLeitor.iniciarLeitura(this);
        scannerLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onQrCodeLido(String codigo) {
        lido = codigo;
        ((TextView) findViewById(R.id.qrcode_ep_texto)).setText(codigo);
        scannerLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    public void usar(View view) {
        // Returns whatever lido holds at that moment, which is null when no code was read since
        // the last restart.
        setResult(RESULT_OK, new Intent().putExtra("qrcode", lido));
        finish();
    }
}
