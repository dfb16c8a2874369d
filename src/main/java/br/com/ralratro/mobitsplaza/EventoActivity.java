package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.EventoFragment;

/**
 * An event's screen (extra "evento").
 */
public class EventoActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(EventoFragment.class);
    }
}
