package br.com.ralratro.mbframeworkestacionamento.componente;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the parking framework's amount-to-pay view: the amount's description, cut to two
 * lines until "ver mais".
 */
public class ControleValorAPagarView extends LinearLayout {

    public final TextView descricaoText;
    public final Button verMaisButton;

    public ControleValorAPagarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descricaoText = new TextView(context);
        descricaoText.setMaxLines(2);
        verMaisButton = new Button(context);
        verMaisButton.setText("Ver mais");
        addView(descricaoText);
        addView(verMaisButton);
    }
}
