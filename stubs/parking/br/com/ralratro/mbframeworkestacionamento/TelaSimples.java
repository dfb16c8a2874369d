package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the parking framework: the base of its screens, a column of texts and buttons
 * built in code.
 */
public abstract class TelaSimples extends AppCompatActivity {

    protected LinearLayout coluna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coluna = new LinearLayout(this);
        coluna.setOrientation(LinearLayout.VERTICAL);
        coluna.setPadding(32, 32, 32, 32);
        setContentView(coluna);
    }

    protected final TextView texto(String texto) {
        TextView view = new TextView(this);
        view.setText(texto);
        coluna.addView(view);
        return view;
    }

    protected final Button botao(String texto, View.OnClickListener listener) {
        Button botao = new Button(this);
        botao.setText(texto);
        botao.setOnClickListener(listener);
        coluna.addView(botao);
        return botao;
    }
}
