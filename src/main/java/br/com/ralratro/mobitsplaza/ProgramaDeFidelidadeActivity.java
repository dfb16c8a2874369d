/*
 * Shows two tabs over one fragment container and swaps in a newly resolved fragment each time a
 * tab is selected. One intent extra picks the starting tab, and another shows a blocking progress
 * dialog. The rules screen is started for a result. Accepting it stores the acceptance on the
 * saved client and then launches the receipt screen with the key held in leitorMobile.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

import com.google.android.material.tabs.TabLayout;

import model.ClienteFidelidade;

import org.json.JSONException;

/**
 * The loyalty programme: the member's data (MeusDadosFidelidadeFragment) and the benefit coupons
 * (ListarCuponsDeModalidadeFidelidadeFragment), one tab each; the extra aba_fidelidade
 * "CUPONS_BENEFICIOS_FIDELIDADE" opens the coupons. With flag_nova_nota_fidelidade a new receipt
 * is opened once the programme's settings arrive, after the rules are accepted.
 */
public class ProgramaDeFidelidadeActivity extends RalratroBaseActivity implements MeusDadosListener {

    /**
     * Set only when flag_nova_nota_fidelidade is true and null otherwise, so any code that
     * dismisses it must check for null first.
     */
    public Dialog dialogProgresso;
    /**
     * Sent as the leitor_mobile extra by abrirNovaNota; whatever it holds at that moment is
     * passed, null included.
     */
    public String leitorMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programa_fidelidade);
        TabLayout abas = findViewById(R.id.fidelidade_abas);
        abas.addTab(abas.newTab().setText(R.string.meus_dados));
        abas.addTab(abas.newTab().setText(R.string.cupons));
        abas.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                exibirAba(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting tab 1 fires the listener, which shows the coupons. The first tab was already
        // selected by addTab before the listener existed, so no callback fired for it and the else
        // branch has to show it directly.
        if ("CUPONS_BENEFICIOS_FIDELIDADE".equals(getIntent().getStringExtra("aba_fidelidade"))) {
            abas.getTabAt(1).select();
        } else {
            exibirAba(0);
        }
        if (getIntent().getBooleanExtra("flag_nova_nota_fidelidade", false)) {
            dialogProgresso = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        }
    }

    private void exibirAba(int aba) {
        // Any position other than 0 gives the coupons fragment. Each call builds a new instance
        // through the registry, so every switch starts from a fresh fragment.
        Fragment fragment = aba == 0
                ? RalratroPlazaApplication.registry.resolve(MeusDadosFidelidadeFragment.class)
                : RalratroPlazaApplication.registry.resolve(ListarCuponsDeModalidadeFidelidadeFragment.class);
        getSupportFragmentManager().beginTransaction().replace(R.id.fidelidade_frag, fragment).commit();
    }

    /**
     * Opens the receipt screen, which reads receipts with the programme's reader key.
     */
    public void abrirNovaNota() {
        Intent intent = new Intent(this, TipoEnvioNotasActivity.class);
        intent.putExtra("leitor_mobile", leitorMobile);
        startActivity(intent);
    }

    /**
     * Shows the programme's rules to accept; accepting opens the new receipt.
     */
    public void mostrarRegulamento() {
        // resolve builds an instance only so that its runtime class can be used, which lets a
        // flavour mapping substitute the rules screen.
        Intent intent = new Intent(this, RalratroPlazaApplication.registry.resolve(TermoDeUsoActivity.class).getClass());
        intent.putExtra("URL", getString(R.string.regulamento_fidelidade_url));
        // onActivityResult matches request code 5000 to recognise this screen's answer.
        startActivityForResult(intent, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, leaves the client unchanged and opens nothing.
        if (requestCode == 5000 && resultCode == RESULT_OK) {
            ClienteFidelidade cliente = new ClienteFidelidade(this);
            try {
                // put with a fixed non-null key and a boolean cannot fail here, so the checked
                // exception is rethrown unchecked.
                cliente.jsonObject.put("regulamento_aceito", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            cliente.salvar(this);
            abrirNovaNota();
        }
    }
}
