/*
 * Shows one submitted invoice note. onCreateView inflates the layout and stores every view in
 * fields. onViewCreated then reads the InvoiceNote stored under "EXTRA" in the arguments, loads
 * its image, fills in status and dates, and calls bindNota for the detail rows. The status is
 * approved when aprovada is true, rejected when dataAvaliacao is set, and pending otherwise. An
 * image whose URL contains base_url is loaded through a separate Picasso instance with a
 * RequestInterceptor; that instance is kept in backendLoader and shut down in onDestroy.
 */
package app.zenvanex;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.dispatch.ClickHandler;
import app.dispatch.TypedHolder;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

import model.InvoiceNote;

import util.StringUtil;

import java.util.Locale;

public class NotaFragment extends TrackingFragment {

    public TextView statusText;

    public TextView chaveAcessoText;

    public TextView vendedorText;

    public TextView cnpjText;

    public TextView dataCompraText;

    public TextView valorText;

    public TextView numeroNotaText;

    public LinearLayout vendedorLayout;

    public LinearLayout dataEValorLayout;

    public LinearLayout cnpjLayout;

    public LinearLayout valorLayout;

    public LinearLayout dataCompraLayout;

    public LinearLayout chaveAcessoLayout;

    public LinearLayout numeroNotaLayout;

    public LinearLayout imagemErroLayout;

    public TextView dataText;

    /**
     * Set from the arguments in onViewCreated. It stays null when the fragment has no arguments.
     */
    public InvoiceNote nota;

    public ImageView notaImage;

    public ImageView statusImage;

    /**
     * The loader built for an image from the app's backend, shut down with the fragment.
     */
    private Picasso backendLoader;

    /**
     * Made visible only when the note has a non-empty urlNfce. Clicks go to a ClickHandler built
     * with code 4 and this fragment.
     */
    public Button verNfceButton;

    /**
     * Only switches rows to VISIBLE and never hides them, so a row for an empty field keeps the
     * visibility it was inflated with. Every string field read here must be non-null, because each
     * test calls isEmpty() on it.
     */
    public final void bindNota(InvoiceNote nota) {
        if (!nota.cnpj.isEmpty()) {
            cnpjLayout.setVisibility(View.VISIBLE);

            StringBuilder cnpj = new StringBuilder(nota.cnpj);

            // Each insert makes the builder one character longer, so later offsets count the
            // separators already added: "12345678000199" becomes "12.345678000199", then
            // "12.345.678000199", then "12.345.678/000199", then "12.345.678/0001-99". The last
            // insert needs at least 12 input characters; with fewer, insert throws
            // StringIndexOutOfBoundsException.
            cnpj.insert(2, ".");
            cnpj.insert(6, ".");
            cnpj.insert(10, "/");
            cnpj.insert(15, "-");

            cnpjText.setText(cnpj);
        }

        // Covers three cases: value and date, value only, and date only. The shared
        // dataEValorLayout is shown in each case; when both fields are empty, it is left
        // untouched.
        if (!nota.valor.isEmpty() && !nota.dataCompra.isEmpty()) {
            dataEValorLayout.setVisibility(View.VISIBLE);
            valorLayout.setVisibility(View.VISIBLE);
            dataCompraLayout.setVisibility(View.VISIBLE);

            // Dots become commas for display, so "12.50" shows as "R$ 12,50". Every dot is
            // replaced, not only the last one.
            valorText.setText("R$ " + nota.valor.replace(".", ","));
            if (!nota.dataCompra.isEmpty())
                dataCompraText.setText(nota.dataCompra);
        } else if (!nota.valor.isEmpty() && nota.dataCompra.isEmpty()) {
            dataEValorLayout.setVisibility(View.VISIBLE);
            valorLayout.setVisibility(View.VISIBLE);
            valorText.setText("R$ " + nota.valor.replace(".", ","));
        } else if (nota.valor.isEmpty() && !nota.dataCompra.isEmpty()) {
            dataEValorLayout.setVisibility(View.VISIBLE);
            dataCompraLayout.setVisibility(View.VISIBLE);
            if (!nota.dataCompra.isEmpty())
                dataCompraText.setText(nota.dataCompra);
        }

        if (!nota.chaveAcesso.isEmpty()) {
            chaveAcessoLayout.setVisibility(View.VISIBLE);
            String chave = nota.chaveAcesso;
            StringBuilder answer = new StringBuilder();

            for (int i = 0; i < chave.length(); i++) {
                // A space goes before indices 0, 4, 8 and so on, so "12345678" builds " 1234
                // 5678". trim() then drops the leading space, giving "1234 5678".
                if (i % 4 == 0) {
                    answer.append(" "); // put a space every four characters
                }
                answer.append(chave.charAt(i));
            }

            chaveAcessoText.setText(answer.toString().trim());
        }

        if (!nota.numeroNota.isEmpty()) {
            numeroNotaLayout.setVisibility(View.VISIBLE);
            numeroNotaText.setText(nota.numeroNota);
        }

        if (!nota.vendedor.isEmpty()) {
            vendedorLayout.setVisibility(View.VISIBLE);
            vendedorText.setText(nota.vendedor);
        }
    }

    /**
     * Inflated with attachToRoot false; the fragment framework attaches the returned view. Every
     * view field is assigned here before onViewCreated reads it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.nota_frag_ep, container, false);

        notaImage = view.findViewById(R.id.fragment_nota_imagem);

        statusImage = view.findViewById(R.id.fragment_nota_imagem_status);

        statusText = view.findViewById(R.id.fragment_nota_motivo);

        dataText = view.findViewById(R.id.fragment_nota_data);

        cnpjText = view.findViewById(R.id.nota_ep_cnpj_conteudo);

        dataCompraText = view.findViewById(R.id.nota_ep_data_compra_conteudo);

        valorText = view.findViewById(R.id.nota_ep_valor_conteudo);

        chaveAcessoText = view.findViewById(R.id.nota_ep_chave_acesso_conteudo);

        numeroNotaText = view.findViewById(R.id.nota_ep_numero_nota_conteudo);

        vendedorText = view.findViewById(R.id.nota_ep_vendedor_conteudo);

        cnpjLayout = view.findViewById(R.id.nota_ep_cnpj);

        dataCompraLayout = view.findViewById(R.id.nota_ep_data_compra_layout);

        valorLayout = view.findViewById(R.id.nota_ep_valor_layout);

        chaveAcessoLayout = view.findViewById(R.id.nota_ep_chave_acesso_layout);

        dataEValorLayout = view.findViewById(R.id.nota_ep_data_e_valor_layout);

        numeroNotaLayout = view.findViewById(R.id.nota_ep_numero_nota_layout);

        vendedorLayout = view.findViewById(R.id.nota_ep_vendedor_layout);

        imagemErroLayout = view.findViewById(R.id.imagem_erro);

        verNfceButton = view.findViewById(R.id.botao_ver_nfce_nota);
        verNfceButton.setOnClickListener(new ClickHandler(4, this));

        return view;
    }

    /**
     * Shuts down only the loader built in onViewCreated; the shared instance from Picasso.get() is
     * not touched. This happens before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (backendLoader != null) {
            backendLoader.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is loaded, and every view keeps its inflated state. Otherwise
        // the arguments must hold a note under "EXTRA" whose urlNfce and urlImagem are non-null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            nota = bundle.getParcelable("EXTRA");
            if (!nota.urlNfce.isEmpty()) {
                verNfceButton.setVisibility(View.VISIBLE);
            }
            if (!nota.urlImagem.isEmpty()) {
                // Starts as the shared Picasso instance and is replaced below only for URLs served
                // from base_url.
                Picasso loader = Picasso.get();

                // images served by the app's own backend go through a client with an extra interceptor
                if (nota.urlImagem.contains(getString(R.string.base_url))) {
                    Context ctx;
                    ctx = requireContext();

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    RequestInterceptor interceptor = new RequestInterceptor(0, ctx);
                    builder.addInterceptor(interceptor);
                    // The interceptor goes on a new OkHttpClient that Picasso then uses as its
                    // downloader, so only requests made through this loader pass through it.
                    OkHttpClient okHttpClient = builder.build();

                    Picasso.Builder imageLoaderBuilder = new Picasso.Builder(ctx);
                    OkHttp3Downloader downloader = new OkHttp3Downloader(okHttpClient);

                    imageLoaderBuilder.downloader(downloader);
                    // Also stored in the field so that onDestroy can shut down this instance.
                    loader = backendLoader = imageLoaderBuilder.build();
                }

                notaImage.setVisibility(View.VISIBLE);

                Uri uri = Uri.parse(nota.urlImagem);
                RequestCreator request = loader.load(uri);

                // memory policy flags
                int[] memoryPolicies = {2};
                // A zero policy is rejected with the same exception a null one gets.
                int memoryPolicy = memoryPolicies[0];
                if (memoryPolicy == 0) {
                    throw new IllegalArgumentException("Memory policy cannot be null.");
                }
                // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it,
                // so every display decodes the image again.
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);

                // network policy flags
                int[] networkPolicies = {2};
                int networkPolicy = networkPolicies[0];
                if (networkPolicy == 0) {
                    throw new IllegalArgumentException("Network policy cannot be null.");
                }
                // Does the same for the disk cache: the image is neither read from it nor stored
                // in it, so the request goes to the network.
                request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);

                // Loads asynchronously. The TypedHolder built with code 15 and this fragment
                // receives Picasso's success or error callback.
                request.into(notaImage, new TypedHolder(15, this));
            }
            // aprovada takes priority even when dataAvaliacao is set. A note counts as rejected
            // only when aprovada is false and dataAvaliacao is non-null.
            if (nota.aprovada) {

                statusImage.setImageResource(2131231252);
                if (getResources().getBoolean(R.bool.status_nota_upper_case))
                    statusText.setText(StringUtil.upperCase(getString(R.string.ep_nota_aprovada)));
                else
                    statusText.setText(getString(R.string.ep_nota_aprovada));
                statusText.setTextColor(getResources().getColor(R.color.nota_aprovada, null));
                // The approved-at string is formatted first and appended to dataEnvio after " - ".
                // That whole text fills the single argument of ep_enviada_em.
                dataText.setText(getString(R.string.ep_enviada_em, nota.dataEnvio + " - " + getString(R.string.ep_aprovada_em, nota.dataAvaliacao)));
                bindNota(nota);
            } else if (nota.dataAvaliacao != null) {
                // For a rejected note, motivo must be non-null: it is either upper-cased or
                // lower-cased in the default locale.
                statusImage.setImageResource(2131231393);
                if (getResources().getBoolean(R.bool.status_nota_upper_case))
                    statusText.setText(StringUtil.upperCase(nota.motivo));
                else
                    statusText.setText(nota.motivo.toLowerCase(Locale.getDefault()));
                statusText.setTextColor(getResources().getColor(R.color.nota_reprovada, null));
                dataText.setText(getString(R.string.ep_enviada_em, nota.dataEnvio + " - " + getString(R.string.ep_reprovada_em, nota.dataAvaliacao)));
                bindNota(nota);
            } else {
                if (this.getResources().getBoolean(R.bool.status_nota_upper_case))
                    statusText.setText(StringUtil.upperCase(getString(R.string.ep_aguardando_aprovacao)));
                else
                    statusText.setText(getString(R.string.ep_aguardando_aprovacao));
                // A pending note has no evaluation date, so only the send date goes into
                // ep_enviada_em.
                dataText.setText(getString(R.string.ep_enviada_em, nota.dataEnvio));
                bindNota(nota);
            }
        }

    }
}
