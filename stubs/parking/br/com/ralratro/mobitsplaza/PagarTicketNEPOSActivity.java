package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.parking.ParkingDialogClickListener;

import br.com.ralratro.mbframeworkestacionamento.BarcodeActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import barcode.BarcodeResult;

import card.CardStorage;

/**
 * Stand-in for the parking framework's card form for NEPOS payments: number (its brand follows
 * the digits), security code, holder and expiry (picked in a dialog); the number may be read with
 * the camera. The terms of use must be accepted once per client. Saving keeps the card for the
 * client's garage and tells the app its brand.
 */
public class PagarTicketNEPOSActivity extends RalratroBaseActivity {

    /**
     * The signed-in client.
     */
    public static final class Usuario {
        private final String id;

        Usuario(String id) {
            this.id = id;
        }

        public String obterId() {
            return id;
        }
    }

    public Usuario usuario;
    public boolean exigirTermo = true;
    public AbsSpinner spinnerBandeira;
    public EditText campoNumeroCartao;
    public EditText campoCodigoSeguranca;
    public View campoTitular;
    public EditText campoValidade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartao_nepos);
        usuario = new Usuario(MBFrameworkEstacionamento.getInstance(this).getCodigoCliente());
        spinnerBandeira = findViewById(R.id.cartao_bandeira);
        spinnerBandeira.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.bandeiras_cartao)));
        campoNumeroCartao = findViewById(R.id.cartao_numero);
        campoCodigoSeguranca = findViewById(R.id.cartao_codigo_seguranca);
        campoTitular = findViewById(R.id.cartao_titular);
        campoValidade = findViewById(R.id.cartao_validade);
        campoNumeroCartao.addTextChangedListener(new FormTextWatcher(this, 0));
        campoCodigoSeguranca.addTextChangedListener(new FormTextWatcher(this, 1));
        findViewById(R.id.cartao_camera).setOnClickListener(new CardActionClickListener(this, 0));
        campoValidade.setOnClickListener(new CardActionClickListener(this, 1));
        ((CheckBox) findViewById(R.id.cartao_termo)).setOnCheckedChangeListener(new TermoCheckedListener(this));
        mostrarCartaoSalvo();
    }

    /**
     * The NEPOS card kept for the client's garage, which the client may drop to use another one
     * (the app's ParkingDialogClickListener for the PagPark option).
     */
    private void mostrarCartaoSalvo() {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        String salvo = CardStorage.getNeposCard(this, framework.getCodigoCliente(), framework.getMBGaragemNepos().getAgregadorIdEstacionamento());
        if (salvo.isEmpty()) {
            return;
        }
        findViewById(R.id.informacao_numero_cartao_container).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.cartao_salvo)).setText(CardStorage.formatCardNumber(salvo));
        findViewById(R.id.cartao_remover).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.mb_apagar_cartao_mensagem) + " " + CardStorage.formatCardNumber(salvo) + "?")
                .setPositiveButton(R.string.sim, new ParkingDialogClickListener(this, getResources().getInteger(R.integer.pagamento_nepos_pagpark)))
                .setNegativeButton(R.string.nao, null).show());
    }

    public void abrirCamera() {
        startActivityForResult(new Intent(this, BarcodeActivity.class).putExtra("BarcodeFormat", 0), 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && data != null) {
            campoNumeroCartao.setText(((BarcodeResult) data.getParcelableExtra("Barcode")).rawValue);
        } else if (requestCode == 107 && resultCode == RESULT_OK) {
            getSharedPreferences("TERMODEUSO", MODE_PRIVATE).edit().putBoolean("ACEITETERMOV1" + usuario.obterId(), true).apply();
        }
    }

    public void salvarCartao(View view) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(this);
        String numero = campoNumeroCartao.getText().toString();
        getSharedPreferences("CARTAONEPOS" + framework.getCodigoCliente() + framework.getMBGaragemNepos().getAgregadorIdEstacionamento(), 0)
                .edit().putString("numero", numero).commit();
        if (framework.getNeposListener() != null) {
            framework.getNeposListener().cartaoNeposGravadoComBandeira(String.valueOf(spinnerBandeira.getSelectedItem()), "cartao-" + numero.hashCode());
        }
        setResult(RESULT_OK);
        finish();
    }
}
