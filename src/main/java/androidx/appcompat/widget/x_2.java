package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException;

import java.util.List;

/**
 * The app's area list for the drop-down navigation (not an AppCompat class): the mall's areas (J),
 * their adapter (K), the screen (L) and its list view (N). Picking another area reopens the
 * screen's class for it. O is the owner a "can pay" answer is reported to.
 */
public final class x_2 implements AdapterView.OnItemSelectedListener, ConexaoListener {

    public List J;
    public Object K;
    public final Activity L;
    public final View N;
    public Object O;
    private final Class<?> tela;

    public x_2(Activity activity, Class<?> tela) {
        this.L = activity;
        this.tela = tela;
        this.N = activity.findViewById(R.id.lista_areas);
    }

    /**
     * Fills J with the areas; the screen must have been opened for one of them.
     */
    public final void g() throws AreaAtualNaoEscolhidaException {
        J.add(L.getString(R.string.area_loja_padrao));
        J.add(L.getString(R.string.area_loja_expansao));
        if (L.getIntent().getStringExtra("area") == null) {
            throw new AreaAtualNaoEscolhidaException();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String area = (String) J.get(position);
        if (!area.equals(L.getIntent().getStringExtra("area"))) {
            L.startActivity(new Intent(L, tela).putExtra("area", area));
            L.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
    }
}
