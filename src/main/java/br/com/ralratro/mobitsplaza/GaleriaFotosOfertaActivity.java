/*
 * Gallery of an offer's photos. The name and description go to text views. Each photo path becomes
 * a new ImageView, added to the container in order and loaded by Picasso from the base URL.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import model.Oferta;

/**
 * The photos of an offer (extra "oferta"); "veioDaListaOfertas" tells whether it was opened from
 * the store's showcase.
 */
public class GaleriaFotosOfertaActivity extends RalratroBaseActivity {

    public Oferta oferta;
    public boolean veioDaListaOfertas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galeria_fotos);
        // Both extras are read once at creation; the offer must be present, since its fields are
        // read right away.
        oferta = getIntent().getParcelableExtra("oferta");
        veioDaListaOfertas = getIntent().getBooleanExtra("veioDaListaOfertas", false);
        ((TextView) findViewById(R.id.galeria_nome)).setText(oferta.nome);
        ((TextView) findViewById(R.id.galeria_descricao)).setText(oferta.descricao);
        LinearLayout fotos = findViewById(R.id.galeria_fotos);
        // An empty photo list falls back to the offer's main image, so that offer still shows one
        // picture. For example, fotos [] with imagem "/a.jpg" gives a single ImageView loading the
        // base URL plus "/a.jpg".
        for (String foto : oferta.fotos.isEmpty() ? java.util.Collections.singletonList(oferta.imagem) : oferta.fotos) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setContentDescription(oferta.nome);
            // Each photo fills the width at the fixed altura_foto height, and adjustViewBounds
            // keeps its aspect ratio inside that box.
            fotos.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.altura_foto)));
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + foto).into(imageView);
        }
    }
}
