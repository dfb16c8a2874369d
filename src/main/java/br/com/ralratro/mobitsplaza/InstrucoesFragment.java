/*
 * Inflates one tutorial page and fills its image, title and description from the Instrucao stored
 * in its arguments under INSTRUCAO.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Instrucao;

/**
 * One page of the mall's tutorial: the Instrucao under INSTRUCAO.
 */
public class InstrucoesFragment extends Fragment {

    public static final String INSTRUCAO = "instrucao";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instrucoes_item, container, false);
        // requireArguments throws when no arguments were set, so whoever creates the page must
        // pass a bundle holding an Instrucao under this key.
        Instrucao instrucao = requireArguments().getParcelable(INSTRUCAO);
        ((ImageView) view.findViewById(R.id.instrucao_imagem)).setImageResource(instrucao.imagem);
        ((TextView) view.findViewById(R.id.instrucao_titulo)).setText(instrucao.titulo);
        ((TextView) view.findViewById(R.id.instrucao_descricao)).setText(instrucao.descricao);
        return view;
    }
}
