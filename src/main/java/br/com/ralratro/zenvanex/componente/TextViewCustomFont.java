/*
 * Gives an AppCompat text view the font named in its layout, applied once at inflation.
 */
package br.com.ralratro.zenvanex.componente;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import br.com.ralratro.mobitsplaza.componente.Fontes;

/**
 * A text view of the receipts-promotion module in the font its layout names ("fonte").
 */
public class TextViewCustomFont extends AppCompatTextView {

    /**
     * Runs after super, so the font overrides any typeface set by the standard attributes.
     */
    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fontes.aplicar(this, attrs);
    }
}
