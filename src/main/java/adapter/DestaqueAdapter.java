/*
 * Binds a mixed list of backend items into one row of highlights, with tipo choosing the layout.
 * Type 2 inflates the banner layout and every other value inflates the plain highlight layout. On
 * each bind, the static nome and imagem helpers pick the text and the image path by checking the
 * item's runtime type. An empty path shows a local placeholder frame. Any other path is loaded by
 * Picasso from the application's base URL joined with that path.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.Cupom;
import model.Evento;
import model.Filme;
import model.Loja;
import model.Noticia;
import model.Oferta;
import model.Promocao;

/**
 * A row of the home screen's highlights. Kind 2 is the banner carousel (one full-width image a
 * page); 3 coupons, 4 events, 5 films, 6 stores, 7 news and 8 promotions show an image and a name.
 */
public class DestaqueAdapter extends RecyclerView.Adapter<DestaqueAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imagem;
        /**
         * Null when the inflated layout has no destaque_nome view, which the binding checks before
         * setting text.
         */
        final TextView nome;

        public ViewHolder(View view) {
            super(view);
            imagem = view.findViewById(R.id.destaque_imagem);
            nome = view.findViewById(R.id.destaque_nome);
        }
    }

    public final Context context;
    /**
     * Raw list holding the seven model types the helpers below test for.
     */
    public final ArrayList itens;
    /**
     * Only the value 2 changes anything here; every other value gives the same layout.
     */
    public final int tipo;

    public DestaqueAdapter(Context context, ArrayList itens, int tipo) {
        this.context = context;
        this.itens = itens;
        this.tipo = tipo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = tipo == 2 ? R.layout.item_banner : R.layout.item_destaque;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = itens.get(position);
        // Banner rows may have no name view, so the name is set only when one exists.
        if (holder.nome != null) {
            holder.nome.setText(nome(item));
        }
        String imagem = imagem(item);
        // Null or "" both fall back to the placeholder frame, so no request is made for a bare
        // base URL.
        if (TextUtils.isEmpty(imagem)) {
            holder.imagem.setImageResource(R.drawable.moldura_foto_loja_sem_borda);
        } else {
            // The item's path is appended directly to the base URL; a path "/x.png" loads base URL
            // + "/x.png".
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + imagem).into(holder.imagem);
        }
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    /**
     * The name shown for a highlight.
     */
    public static String nome(Object item) {
        // Each test is checked in turn; news uses titulo, while the other types use nome.
        if (item instanceof Evento) {
            return ((Evento) item).nome;
        } else if (item instanceof Filme) {
            return ((Filme) item).nome;
        } else if (item instanceof Loja) {
            return ((Loja) item).nome;
        } else if (item instanceof Promocao) {
            return ((Promocao) item).nome;
        } else if (item instanceof Noticia) {
            return ((Noticia) item).titulo;
        } else if (item instanceof Cupom) {
            return ((Cupom) item).nome;
        }
        // Anything not matched above is cast to Oferta, so itens may hold only these seven types.
        return ((Oferta) item).nome;
    }

    /**
     * The image path of a highlight on the backend.
     */
    public static String imagem(Object item) {
        if (item instanceof Evento) {
            return ((Evento) item).imagem;
        } else if (item instanceof Filme) {
            return ((Filme) item).imagem;
        } else if (item instanceof Loja) {
            // Stores show their logo and promotions their urlFoto, not a field called imagem.
            return ((Loja) item).logo;
        } else if (item instanceof Promocao) {
            return ((Promocao) item).urlFoto;
        } else if (item instanceof Noticia) {
            return ((Noticia) item).imagem;
        } else if (item instanceof Cupom) {
            return ((Cupom) item).imagem;
        }
        return ((Oferta) item).imagem;
    }
}
