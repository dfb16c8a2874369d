/*
 * Detail screen for an event. It gives the DetalheActivity base the "evento" key, the events API
 * path, the Evento JSON constructor and a registry-resolved fragment. Unlike the show screen, it
 * keeps no copy of the item.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.EventoFragment;

import java.util.function.Function;

import model.Evento;

import org.json.JSONObject;

/**
 * An event's screen (extra "evento").
 */
public class EventoActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(EventoFragment.class);
    }

    @Override
    protected String getChave() {
        return "evento";
    }

    @Override
    protected String getCaminho() {
        return "/api/v1/eventos/";
    }

    @Override
    protected Function<JSONObject, Evento> getCriador() {
        return Evento::new;
    }

    @Override
    protected DialogInterface.OnCancelListener criarCancelamento() {
        // Uses CancelDialogListener with code 1, not the DialogCancelListener that the show and
        // film screens use.
        return new CancelDialogListener(1, this);
    }
}
