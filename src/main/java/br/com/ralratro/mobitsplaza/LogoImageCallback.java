/*
 * Picasso calls this once the image load ends: success makes logo visible and an error hides it.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * The mall logo's load: a logo that fails to load is hidden.
 */
public final class LogoImageCallback implements Callback {

    public final ShoppingFragment fragment;
    public final int tipo;
    public final ImageView logo;

    public LogoImageCallback(ShoppingFragment fragment, int tipo, ImageView logo) {
        this.fragment = fragment;
        this.tipo = tipo;
        this.logo = logo;
    }

    @Override
    public void onSuccess() {
        logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // GONE rather than INVISIBLE, so the failed logo takes no space in the layout.
        logo.setVisibility(View.GONE);
    }
}
