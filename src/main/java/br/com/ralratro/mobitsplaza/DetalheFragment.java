/*
 * Helpers for the detail fragments. criarDetalhe inflates the shared detail layout and fills in
 * its image, title and text; mostrarBotao reveals the layout's single button. A subclass calls
 * criarDetalhe from onCreateView and may then call mostrarBotao on the returned view.
 */
package br.com.ralratro.mobitsplaza;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

/**
 * Base of the detail fragments (event, film, promotion, news, show): an image from the backend,
 * a title, a text and an optional button.
 */
public abstract class DetalheFragment extends RalratroPlazaFragment {

    protected final View criarDetalhe(LayoutInflater inflater, ViewGroup container, String imagem, String titulo, CharSequence texto) {
        View view = inflater.inflate(R.layout.detalhe_frag, container, false);
        ImageView imageView = view.findViewById(R.id.detalhe_imagem);
        // A null or empty image path hides the image view instead of requesting the bare base URL;
        // a non-empty path is appended to the base URL.
        if (!TextUtils.isEmpty(imagem)) {
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + imagem).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.detalhe_titulo)).setText(titulo);
        ((TextView) view.findViewById(R.id.detalhe_texto)).setText(texto);
        return view;
    }

    /**
     * Shows the button with the text and the click action.
     */
    protected final Button mostrarBotao(View view, int texto, View.OnClickListener listener) {
        // The layout holds only one button, so a second call replaces the first call's text and
        // listener.
        Button botao = view.findViewById(R.id.detalhe_botao);
        botao.setText(texto);
        botao.setOnClickListener(listener);
        botao.setVisibility(View.VISIBLE);
        // Returned so the caller can change the button further.
        return botao;
    }
}
