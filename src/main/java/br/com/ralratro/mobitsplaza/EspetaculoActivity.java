/*
 * Detail screen for a show. It gives the DetalheActivity base the "espetaculo" key, the shows API
 * path, the Espetaculo JSON constructor and a fragment resolved from the application's registry.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.function.Function;

import model.Espetaculo;

import org.json.JSONObject;

/**
 * A show's screen (extra "espetaculo").
 */
public class EspetaculoActivity extends DetalheActivity {

    public Espetaculo espetaculoItem;

    @Override
    protected Fragment criarFragment() {
        // This is read before the fragment is resolved, so espetaculoItem is set by the time the
        // base gets the fragment. It stays null when the intent lacks the extra.
        espetaculoItem = getIntent().getParcelableExtra("espetaculo");
        return RalratroPlazaApplication.registry.resolve(EspetaculoFragment.class);
    }

    @Override
    protected String getChave() {
        return "espetaculo";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/espetaculos/";
    }

    @Override
    protected Function<JSONObject, Espetaculo> getCriador() {
        return Espetaculo::new;
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new DialogCancelListener(0, this);
    }
}
