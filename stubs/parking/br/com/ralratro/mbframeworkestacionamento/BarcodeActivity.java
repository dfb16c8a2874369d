package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import barcode.BarcodeResult;

/**
 * Stand-in for the parking framework's barcode scanner (a camera device): the code is typed in
 * place of the camera, and a read code answers result 0 with the Parcelable extra "Barcode" in
 * the requested format ("BarcodeFormat").
 */
public class BarcodeActivity extends TelaSimples {

    private EditText campo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        texto(getIntent().getStringExtra("BarcodeMessage"));
        campo = new EditText(this);
        coluna.addView(campo);
        botao("OK", view -> codigoLido(campo.getText().toString()));
    }

    public final void codigoLido(String codigo) {
        setResult(0, new Intent().putExtra("Barcode", new BarcodeResult(codigo, getIntent().getIntExtra("BarcodeFormat", 0))));
        finish();
    }
}
