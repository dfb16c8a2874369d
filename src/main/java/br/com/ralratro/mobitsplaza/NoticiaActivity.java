/*
 * Supplies DetalheActivity with the news fragment from the registry, the key and API path for
 * news, and Noticia's JSON constructor as the item builder.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.function.Function;

import model.Noticia;

import org.json.JSONObject;

/**
 * A news item's screen (extra "noticia").
 */
public class NoticiaActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(NoticiaFragment.class);
    }

    /**
     * The same key that NoticiaFragment reads its argument from.
     */
    @Override
    protected String getChave() {
        return "noticia";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/noticias/";
    }

    @Override
    protected Function<JSONObject, Noticia> getCriador() {
        return Noticia::new;
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return new DialogCancelListener(2, this);
    }
}
