/*
 * Camera barcode screen that returns the first code reported through onQrCodeLido to its caller
 * and closes. The cancel button is wired to ActionClickListener with kind 0.
 */
package br.com.ralratro.zenvanex;

import android.content.Intent;
import android.os.Bundle;

import app.zenvanex.ActionClickListener;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import leitor.LeituraListener;

/**
 * Reads a barcode (extra "BarcodeFormat"). A read code answers RESULT_OK with extra "Barcode";
 * cancelling answers RESULT_OK with "Cancel" (ActionClickListener 0). The camera reader reports
 * each code through onQrCodeLido.
 */
public class BarcodeActivity extends BaseActivity implements LeituraListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_ep);
        findViewById(R.id.barcode_ep_cancelar).setOnClickListener(new ActionClickListener(0, this));
    }

    @Override
    public void onQrCodeLido(String codigo) {
        // The first reported code finishes the screen, so later reads before it closes are not
        // delivered.
        setResult(RESULT_OK, new Intent().putExtra("Barcode", codigo));
        finish();
    }
}
