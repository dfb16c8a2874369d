/*
 * Sets up the shared detail screen for promotions: the registry's promotion fragment, the extra
 * key, the backend path, a Promocao built from JSON, and the listener used on cancel.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.PromocaoFragment;

import java.util.function.Function;

import model.Promocao;

import org.json.JSONObject;

/**
 * A promotion's screen (extras "promocao" and "veioDaLoja").
 */
public class PromocaoActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(PromocaoFragment.class);
    }

    @Override
    protected String getChave() {
        // SplashActivity.openPromo uses this same key when it puts a linked promotion into the
        // intent.
        return "promocao";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/promocoes/";
    }

    @Override
    protected Function<JSONObject, Promocao> getCriador() {
        return Promocao::new;
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new CancelDialogListener(20, this);
    }
}
