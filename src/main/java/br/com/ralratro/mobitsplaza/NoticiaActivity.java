package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.Fragment;

/**
 * A news item's screen (extra "noticia").
 */
public class NoticiaActivity extends DetalheActivity {

    @Override
    protected Fragment criarFragment() {
        return RalratroPlazaApplication.registry.resolve(NoticiaFragment.class);
    }
}
