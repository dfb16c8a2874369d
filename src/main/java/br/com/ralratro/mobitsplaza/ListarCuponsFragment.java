/*
 * Base coupon list fragment. The coupon list, the veioDaLoja flag and an initial position come
 * from the arguments, are wrapped in a CuponsAdapter and are bound to the ListView by listar,
 * which also installs the item click listener. The host context must implement
 * OnCupomSelecionadoListener or onAttach throws. listar runs from both onCreate and onCreateView
 * because the adapter and the list view exist at different steps, and it binds only once both are
 * set. The initial position becomes the list selection on the first onResume only.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import adapter.CuponsAdapter;
import model.Cupom;
import texto.Textos;

import java.util.ArrayList;

public class ListarCuponsFragment extends RalratroPlazaListFragment {

    protected ListView lista;
    protected CuponsAdapter adapter;
    protected boolean veioDaLoja;
    /**
     * Defaults to false and is passed to every adapter built by getCuponsAdapter.
     */
    protected boolean escondeLoja = false;
    OnCupomSelecionadoListener listener;
    private boolean primeiraVezResume;
    private int posicaoInicial;


    public CuponsAdapter getCuponsAdapter(ArrayList<Cupom> cupons) {

        return new CuponsAdapter(getActivity(), cupons, veioDaLoja, escondeLoja);
    }

    public void listar() {

        // The call from onCreate comes before onCreateView has set lista, so nothing is bound
        // until the second call.
        if (this.lista != null && this.adapter != null) {
            this.lista.setAdapter(this.adapter);
            this.lista.setOnItemClickListener(new CupomItemClickListener(1, this));
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            listener = (OnCupomSelecionadoListener) context;
        } catch (ClassCastException e) {
            // The original cast failure is replaced by one whose message comes from
            // Textos.concatenar with the context.
            throw new ClassCastException(Textos.concatenar(context, new StringBuilder(), " must implement OnCupomSelecionadoListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {

            ArrayList<Cupom> cupons = bundle.getParcelableArrayList("cupons");
            veioDaLoja = bundle.getBoolean("veioDaLoja");
            // The default of -1 means no initial position, and then no item is marked as selected.
            posicaoInicial = bundle.getInt("posicaoInicial", -1);

            adapter = getCuponsAdapter(cupons);

            // Marco o cupom visto na lista para aparecer selecionado
            if (posicaoInicial != -1) {
                // The adapter's selected position is set so that coupon appears highlighted, and
                // the adapter is told to redraw.
                adapter.posicaoSelecionada = posicaoInicial;
                adapter.notifyDataSetChanged();
            }

            // Only set when arguments exist, so without arguments onResume never moves the
            // selection.
            primeiraVezResume = true;
            listar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lista_cupons_frag, container, false);

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // Nested scrolling lets the list cooperate with a scrolling parent.
        listView.setNestedScrollingEnabled(true);
        listView.setScrollingCacheEnabled(false);
        lista = listView;
        listar();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Garantir que vai posicionar na posição inicial apenas na primeira vez
        // Depois irá considerar posições atualizadas pelo click na lista
        if (primeiraVezResume) {
            // Applied once, so later resumes keep the position changed by list clicks.
            setSelection(posicaoInicial);
            primeiraVezResume = false;
        }

    }
}
