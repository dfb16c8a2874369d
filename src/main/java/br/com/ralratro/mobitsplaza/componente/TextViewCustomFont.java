/*
 * Text view that applies the asset font named in its layout attributes during construction, as
 * ButtonCustomFont does.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the font its layout names ("fonte").
 */
public class TextViewCustomFont extends AppCompatTextView {

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fontes.aplicar(this, attrs);
    }
}
