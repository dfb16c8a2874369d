/*
 * Reads the font once at inflation and reapplies it whenever the title is set. It finds the title
 * among its children by comparing their text with the new title.
 */
package br.com.ralratro.zenvanex.componente;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.ralratro.mobitsplaza.componente.Fontes;

/**
 * A toolbar whose title is drawn in the font its layout names ("fonte").
 */
public class ToolbarCustomFont extends Toolbar {

    /**
     * Null when the layout names no font; setTitle then behaves like the plain Toolbar.
     */
    private final Typeface fonte;

    public ToolbarCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fonte = Fontes.ler(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (fonte != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View filho = getChildAt(i);
                // The match is by text, so any child TextView showing the same text also gets the
                // font; a null title matches nothing.
                if (filho instanceof TextView && title != null && title.equals(((TextView) filho).getText())) {
                    ((TextView) filho).setTypeface(fonte);
                }
            }
        }
    }
}
