/*
 * Button that applies the asset font named in its layout attributes as soon as it is constructed.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the font its layout names ("fonte").
 */
public class ButtonCustomFont extends AppCompatButton {

    public ButtonCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fontes.aplicar(this, attrs);
    }
}
