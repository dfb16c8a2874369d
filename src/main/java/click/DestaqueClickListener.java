/*
 * Maps a tapped position to its item and routes it by the item's runtime class to the matching
 * DestaquesActivity method. Only tipo 5 changes the outcome here, by flagging the item as opened
 * from a banner. News alone is opened directly, through the registry-resolved NoticiaActivity.
 */
package click;

import android.content.Intent;
import android.view.View;

import br.com.ralratro.mobitsplaza.NoticiaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;

import java.util.ArrayList;

import model.Cupom;
import model.Evento;
import model.Filme;
import model.Loja;
import model.Noticia;
import model.Oferta;
import model.Promocao;

/**
 * Opens a tapped highlight. The kind is the home section: 0 events, 1 films, 2 news, 3 stores, 4
 * menu, 5 banners (any type, logged as a banner), 6 loyalty coupons, 7 showcase, 8 coupons, 9
 * promotions, 10 restaurants.
 */
public final class DestaqueClickListener {

    public final DestaquesActivity activity;
    public final ArrayList itens;
    public final int tipo;

    public DestaqueClickListener(DestaquesActivity activity, ArrayList itens, int tipo) {
        this.activity = activity;
        this.itens = itens;
        this.tipo = tipo;
    }

    public void onItemClick(View view, int position) {
        // Positions outside the list, such as -1 for a view being removed, are ignored rather than
        // throwing.
        if (position < 0 || position >= itens.size()) {
            return;
        }
        abrir(itens.get(position), tipo == 5);
    }

    /**
     * Anything that matches none of the checks is cast to Oferta, so every item in itens must be
     * one of the listed types.
     */
    private void abrir(Object item, boolean banner) {
        if (item instanceof Evento) {
            activity.openEvento(item, banner);
        } else if (item instanceof Filme) {
            activity.openFilme(item, banner);
        } else if (item instanceof Loja) {
            activity.openLoja(item, banner);
        } else if (item instanceof Promocao) {
            activity.openPromocao(item, banner);
        } else if (item instanceof Cupom) {
            activity.openCupom(item, banner);
        } else if (item instanceof Noticia) {
            // News do not take the banner flag.
            Intent intent = new Intent(activity, RalratroPlazaApplication.registry.resolve(NoticiaActivity.class).getClass());
            intent.putExtra("noticia", (Noticia) item);
            activity.startActivity(intent);
        } else {
            activity.openOferta((Oferta) item, banner);
        }
    }
}
