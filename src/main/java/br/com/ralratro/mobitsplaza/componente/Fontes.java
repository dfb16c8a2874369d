/*
 * Reads the "fonte" attribute from a view's layout attributes and loads that asset file as a
 * Typeface. The custom-font views call aplicar from their constructors, and aplicar delegates to
 * ler.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Applies the asset font named by a custom-font view's "fonte" attribute.
 */
public final class Fontes {

    private Fontes() {
    }

    public static Typeface ler(Context context, AttributeSet attrs) {
        if (attrs == null) {
            // Views created in code have no attribute set, so they keep their default font.
            return null;
        }
        TypedArray valores = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fonte = valores.getString(R.styleable.CustomFont_fonte);
        // Recycled right after the single read, before the asset lookup that may throw.
        valores.recycle();
        // A missing or empty name yields null, which aplicar treats as "leave the typeface
        // unchanged".
        return fonte == null || fonte.isEmpty() ? null : Typeface.createFromAsset(context.getAssets(), fonte);
    }

    public static void aplicar(TextView view, AttributeSet attrs) {
        Typeface typeface = ler(view.getContext(), attrs);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
