package br.com.ralratro.zenvanex;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.zenvanex.CadastroClickListener;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Joining the receipts promotions: the terms must be accepted before the sign-up button works
 * (CadastroClickListener 0); the terms open from their link (CadastroClickListener 1). Signing up
 * answers RESULT_OK.
 */
public class CadastroActivity extends BaseActivity {

    public View cadastrarButton;
    public CheckBox termosCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadastro_ep);
        setToolbar(findViewById(R.id.toolbar));
        cadastrarButton = findViewById(R.id.cadastro_ep_cadastrar);
        termosCheckBox = findViewById(R.id.cadastro_ep_termos);
        termosCheckBox.setOnClickListener(new CadastroClickListener(this, 0));
        findViewById(R.id.cadastro_ep_ver_termos).setOnClickListener(new CadastroClickListener(this, 1));
        cadastrarButton.setEnabled(false);
        cadastrarButton.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
