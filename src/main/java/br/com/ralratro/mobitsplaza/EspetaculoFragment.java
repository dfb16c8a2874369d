/*
 * Shows one show. The base builds the layout from the show's name and description. The poster
 * loads through Picasso into a callback that holds this fragment, the spinner and the image view.
 * A single button acts through EspetaculoClickListener, in a mode chosen by whether the show has a
 * url.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import model.Espetaculo;

/**
 * A show (argument "espetaculo"): its poster, the show's page and the theatre's ticket page.
 */
public class EspetaculoFragment extends DetalheFragment {

    public Espetaculo espetaculo;
    public Object mListener;
    public Bitmap imagemEspetaculo;
    private EspetaculoImageCallback imageCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is kept untyped, and nothing here casts it.
        mListener = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        espetaculo = requireArguments().getParcelable("espetaculo");
        View view = criarDetalhe(inflater, container, null, espetaculo.nome, espetaculo.descricao);
        ImageView imageView = view.findViewById(R.id.detalhe_imagem);
        // With no image path the spinner and image stay as the layout has them, and no request is
        // made.
        if (!TextUtils.isEmpty(espetaculo.imagem)) {
            ProgressBar progresso = view.findViewById(R.id.detalhe_progresso);
            progresso.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Picasso keeps only a weak reference to its target, so the fragment holds it.
            imageCallback = new EspetaculoImageCallback(this, progresso, imageView);
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + espetaculo.imagem).into(imageCallback);
        }
        // The label and the listener's mode come from the same test. With no url the button reads
        // as buying a ticket and gets mode 1. Otherwise it opens the link and gets mode 0.
        mostrarBotao(view, TextUtils.isEmpty(espetaculo.url) ? R.string.comprar_ingresso : R.string.abrir_link,
                new EspetaculoClickListener(this, TextUtils.isEmpty(espetaculo.url) ? 1 : 0));
        return view;
    }
}
