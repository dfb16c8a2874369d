/*
 * Applies the layout's font to an AppCompat text field after the standard attributes are read.
 */
package br.com.ralratro.zenvanex.componente;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import br.com.ralratro.mobitsplaza.componente.Fontes;

/**
 * A text field in the font its layout names ("fonte").
 */
public class EditTextCustomFont extends AppCompatEditText {

    /**
     * Only the XML constructor exists, so this field is built by inflation.
     */
    public EditTextCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fontes.aplicar(this, attrs);
    }
}
