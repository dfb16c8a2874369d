/*
 * Shows one store's detail screen from the Loja passed in the fragment arguments. It fills the
 * name, segment and floor, phones, WhatsApp numbers, site, e-mail, description and special
 * contacts, and it enables or disables the menu buttons from the store's flags.
 * preencherTelaComLoja runs from onCreateView and fills each section in a fixed order, storing
 * some views in fields so resolveDivisorias can decide on the separator afterwards. The favorite
 * button writes to a local FavoritoProvider and then pushes the full favorites list to the server.
 * The promotion button starts a ConsultaPromocaoTask whose result arrives through the
 * ConexaoListener callbacks, which open the promotion screen.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoSalvarEntidadeException;

import analytics.Analytics;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import conexao.ConsultaPromocaoTask;

import data.Favorito;
import data.FavoritoProvider;

import util.ContextUtils;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import data.FavoritosSync;

import texto.Textos;

import model.ContatoEspecial;
import model.Loja;
import model.Promocao;

import java.util.ArrayList;
import java.util.List;

public class LojaFragment
extends RalratroPlazaFragment
implements ConexaoListener {
    /**
     * Read from the "loja" argument in onCreate; every filler and navigation method reads it, so
     * it must be present before onCreateView.
     */
    public Loja loja;
    /**
     * The promotion query in flight, kept so onDestroy can cancel it.
     */
    ConsultaPromocaoTask conexao;
    /**
     * Set by conexaoRetornouComSucesso just before irParaPromocao reads it.
     */
    private Promocao promocao;
    protected Button emailLoja;
    private int posicaoNaLista;
    protected Button siteLoja;
    protected TextView segmentoPisoLoja;
    protected TextView descricaoLoja;
    protected LinearLayout layoutTelefone;
    protected LinearLayout layoutWhatsapp;
    protected LinearLayout contatosEspeciais;
    /**
     * The host from onAttach; the navigation methods also cast it to LojaActivity, so the host
     * must be both.
     */
    protected MarkerInterface mListener;
    private FavoritoProvider provider;
    private ImageView btFavorito;
    /**
     * Whether the provider holds a favorite for loja.id; it picks the button image and which
     * branch toggleFavorito takes.
     */
    private boolean ehFavorita;
    /**
     * Null until clickBtPromo runs; both connection callbacks call isShowing on it.
     */
    private ProgressDialog carregando;
    protected String tipo_loja;
    /**
     * False from onCreate until the first onStop, then true for the rest of the fragment's life.
     */
    private boolean foiParaBackground;
    /**
     * Joins segment and floor, e.g. "Moda - Piso 2".
     */
    private static final String SEPARADOR_PISOS = " - ";

    public void preencherTelefones(View view) {
        // The guard checks the single phone value, but the items come from loja.listaTelefones.
        // When it is empty, layoutTelefone stays null, which isVisivel treats as hidden.
        if (!TextUtils.isEmpty(this.loja.getTelefone())) {
            this.preencherTelefones(this.loja, view);
        }
    }

    public void preencherWhatsapps(View view) {
        // Same pattern as the phones; with no WhatsApp value, layoutWhatsapp stays null and does
        // not count toward the separator.
        if (!TextUtils.isEmpty(this.loja.getWhatsapp())) {
            this.preencherWhatsapps(this.loja, view);
        }
    }

    public void preencherTelefones(Loja loja, View view) {
        this.layoutTelefone = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.listaTelefones);
        this.layoutTelefone.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = LayoutInflater.from(requireActivity());
        // Adds one inflated button per number. The label is trimmed, but the listener gets the raw
        // string with action code 0.
        for (String telefone : loja.listaTelefones) {
            View itemView = layoutInflater.inflate(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.item_telefone, null);
            Button button = (Button)itemView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_telefone);
            button.setText(telefone.trim());
            button.setOnClickListener(new LojaContactActionListener(this, telefone, 0));
            this.layoutTelefone.addView(itemView);
        }
    }

    public void preencherWhatsapps(Loja loja, View view) {
        this.layoutWhatsapp = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.listaWhatsapps);
        this.layoutWhatsapp.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = LayoutInflater.from(requireActivity());
        // One button per WhatsApp number. The trimmed text is shown and the untrimmed value is
        // passed with action code 1.
        for (String whatsapp : loja.listaWhatsapps) {
            View itemView = layoutInflater.inflate(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.item_whatsapp, null);
            Button button = (Button)itemView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_whatsapp);
            button.setText(whatsapp.trim());
            button.setOnClickListener(new LojaContactActionListener(this, whatsapp, 1));
            this.layoutWhatsapp.addView(itemView);
        }
    }

    private void decideImagemDoBotaoFavorito() {
        // Needs btFavorito, which inicializarFavorito sets only when favorites are enabled and the
        // layout has the button.
        if (this.ehFavorita) {
            this.btFavorito.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.bt_st_menos_favorito);
        } else {
            this.btFavorito.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.bt_st_favorito);
        }
    }

    private void sincronizarFavoritos(List<Favorito> list) {
        try {
            // Syncs only when a client is obtained. Any exception is logged and swallowed, so the
            // local change stands even if the upload fails.
            if (RalratroPlazaApplication.obterCliente(this.requireActivity()) != null) {
                // Sends the full list from the provider, not just the changed entry.
                FavoritosSync.sincronizar(RalratroPlazaApplication.obterCliente(this.requireActivity()), list, ContextUtils.getToken(this.requireActivity()));
            }
        }
        catch (Exception exception) {
            Log.e("ERROR", exception.getMessage());
        }
    }

    public void clickBtPromo() {
        // Indeterminate dialog; the cancel listener gets code 19 and this fragment.
        this.carregando = ProgressDialog.show(this.requireActivity(), null, this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.carregando), true);
        this.carregando.setCancelable(true);
        this.carregando.setOnCancelListener(new CancelDialogListener(19, this));
        // The task reports back to this fragment as its ConexaoListener. The reference is kept so
        // onDestroy can cancel it.
        this.conexao = new ConsultaPromocaoTask(this, this.loja, ContextUtils.getToken(this.requireActivity()));
        this.conexao.executar();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask cancellableTask) {
        if (this.carregando.isShowing()) {
            this.carregando.dismiss();
        }
        Snackbar.make(this.requireView(), br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_ao_buscar_promocao_loja, Snackbar.LENGTH_LONG).show();
        // The message is logged under LojaActivity's class name, with the task's erro text
        // appended.
        Log.e(LojaActivity.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_conexao_promocoes_loja) + cancellableTask.erro);
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask cancellableTask) {
        if (this.carregando.isShowing()) {
            this.carregando.dismiss();
        }
        // Only a ConsultaPromocaoTask result opens the promotion; any other task only closes the
        // dialog.
        if (cancellableTask instanceof ConsultaPromocaoTask) {
            this.promocao = (Promocao)cancellableTask.getResultado();
            this.irParaPromocao();
        }
    }

    public void exibirImagemPadrao(ImageView imageView, ProgressBar progressBar) {
        // Food stores get the food frame and other stores the store frame. CENTER keeps the frame
        // from being scaled, and the spinner is hidden because nothing is loading.
        if (this.loja.alimentacao) {
            imageView.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.moldura_foto_alimentacao_sem_borda);
        } else {
            imageView.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.moldura_foto_loja_sem_borda);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * When this returns false, preencherContatosEspeciais shows no top divider on the first
     * contact row.
     */
    public boolean hasDivisoriaPrimeiraView() {
        return true;
    }

    public void inicializarBotaoCupom(View view) {
        // Looks up the id by name at run time. 0 means the resource does not exist in this
        // package, and then the method leaves the view alone.
        int n = this.requireActivity().getResources().getIdentifier("bt_ir_cupons", "id", this.getActivity().getPackageName());
        if (n != 0 && view.findViewById(n) != null) {
            ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_cupons);
            // With coupons off globally, the button is GONE. With coupons on but the store having
            // none, it stays visible and is disabled.
            if (RalratroPlazaApplication.cuponsAtivos()) {
                if (this.loja.possuiCupom) {
                    imageView.setOnClickListener(new LojaMenuActionListener(this, 2));
                } else {
                    imageView.setEnabled(false);
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void inicializarBotaoPlanta(View view) {
        ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_planta_loja);
        // Both coordinates must be nonzero. For example, x=12.5 with y=0 disables the button.
        if (this.loja.coordenadaX != 0.0f && this.loja.coordenadaY != 0.0f) {
            imageView.setOnClickListener(new LojaMenuActionListener(this, 4));
        } else {
            imageView.setEnabled(false);
        }
        int n = 0;
        try {
            // Reads TIPO_PLANTA from the application meta-data, falling back to the planta_maps
            // integer when the key is absent. If metaData itself is null, the exception leaves n
            // at 0.
            n = this.requireActivity().getPackageManager().getApplicationInfo(this.requireActivity().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("TIPO_PLANTA", this.requireActivity().getResources().getInteger(br.com.ralratro.mobitsplaza.argo.dfplaza.R.integer.planta_maps));
        }
        catch (Exception exception) {
            // n stays 0 when the metadata cannot be read
        }
        // Under the planta_zapt plan type, a store without lojaPlanta is disabled even if its
        // coordinates passed the check above.
        if (n == this.requireActivity().getResources().getInteger(br.com.ralratro.mobitsplaza.argo.dfplaza.R.integer.planta_zapt) && this.loja.lojaPlanta == null) {
            imageView.setEnabled(false);
        }
    }

    public void inicializarBotaoPromo(View view) {
        ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_promos);
        if (this.loja.possuiPromocao) {
            imageView.setOnClickListener(new LojaMenuActionListener(this, 6));
        } else {
            imageView.setEnabled(false);
        }
    }

    public void inicializarFavorito(View view) {
        // Created even when favorites are off; toggleFavorito uses it.
        this.provider = new FavoritoProvider(this.requireActivity().getApplicationContext());
        if (RalratroPlazaApplication.favoritosAtivos()) {
            try {
                // A stored favorite for this store id means it is a favorite. If the lookup fails,
                // ehFavorita keeps its earlier value, which is false on first fill.
                this.ehFavorita = this.provider.buscar(this.loja.id) != null;
            }
            catch (ErroAoBuscarEntidadeException erroAoBuscarEntidadeException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_buscar_favorito));
                erroAoBuscarEntidadeException.printStackTrace();
            }
            this.btFavorito = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_favoritar_loja);
            // When the button is absent, no listener is set and the image is not drawn.
            if (this.btFavorito != null) {
                this.decideImagemDoBotaoFavorito();
                this.btFavorito.setOnClickListener(new LojaMenuActionListener(this, 3));
            }
        }
    }

    public void inicializarImagem(View view) {
        ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.imagem_loja);
        ProgressBar progressBar = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.imagem_loja_progress);
        // An empty path skips the network load and shows the default frame instead.
        if (!TextUtils.isEmpty(this.loja.imagem)) {
            ((ImageView)view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.imagem_fundo_loja)).setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.moldura_fotos);
            Picasso imageLoaderConfig = Picasso.get();
            Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + this.loja.imagem);
            RequestCreator imageRequest = imageLoaderConfig.load(uri);
            imageRequest.placeholder(android.R.color.transparent);
            // The transparent placeholder keeps the area blank while loading. The callback
            // receives the spinner and view so it can finish the display when the load ends.
            imageRequest.into(imageView, new CampanhaImageCallback(this, progressBar, imageView, 1));
        } else {
            this.exibirImagemPadrao(imageView, progressBar);
        }
    }

    public void inicializarVitrine(View view) {
        ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_vitrine_loja);
        // Food stores get the menu icon, others the showcase icon. The button is enabled only when
        // possuiVitrine is set.
        if (this.loja.alimentacao) {
            imageView.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.bt_st_cardapio);
        } else {
            imageView.setImageResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.bt_st_vitrine);
        }
        if (this.loja.possuiVitrine) {
            imageView.setOnClickListener(new LojaMenuActionListener(this, 5));
        } else {
            imageView.setEnabled(false);
        }
    }

    public void irParaCupons() {
        Context context = ((LojaActivity)this.mListener).getApplicationContext();
        // The registry resolves which activity class handles the coupon list. The intent carries
        // the store and a flag saying it came from a store.
        Intent intent = new Intent(context, RalratroPlazaApplication.registry.resolve(ListarCuponsTipoActivity.class).getClass());
        intent.putExtra("loja", this.loja);
        intent.putExtra("veioDaLoja", true);
        ((LojaActivity)this.mListener).startActivity(intent);
    }

    public void irParaPlanta() {
        LojaActivity lojaActivity = (LojaActivity)this.mListener;
        Intent intent = FloorPlanHelper.createIntent(lojaActivity);
        // If the floor plan activity is already in the task, the activities above it are removed
        // and that instance receives this intent instead of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // lojaPlanta may be null here; the button is only disabled for a null lojaPlanta under the
        // planta_zapt type.
        intent.putExtra("loja_planta", this.loja.lojaPlanta);
        intent.putExtra("loja", this.loja);
        lojaActivity.startActivity(intent);
    }

    public void irParaPromocao() {
        LojaActivity lojaActivity = (LojaActivity)this.mListener;
        // When the store screen was opened from a promotion, finishing returns to that promotion
        // rather than stacking another one; the promocao just fetched is not used then.
        if (lojaActivity.veioDaPromocao) {
            lojaActivity.finish();
        } else {
            Intent intent = new Intent(lojaActivity.getApplicationContext(), RalratroPlazaApplication.registry.resolve(PromocaoActivity.class).getClass());
            intent.putExtra("promocao", this.promocao);
            intent.putExtra("veioDaLoja", true);
            lojaActivity.startActivity(intent);
        }
    }

    public void irParaVitrine() {
        boolean alimentacao = this.loja.alimentacao;
        Context context = ((LojaActivity)this.mListener).getApplicationContext();
        Intent intent = new Intent(context, RalratroPlazaApplication.registry.resolve(ListarOfertasActivity.class).getClass());
        intent.putExtra("loja", this.loja);
        intent.putExtra("veioDaLoja", true);
        ((LojaActivity)this.mListener).startActivity(intent);
    }

    public boolean isVisivel(View view) {
        // Null-safe, because the contact fields stay null when their section is never filled.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.mListener = (MarkerInterface)context;
        }
        catch (ClassCastException classCastException) {
            // Turns a failed cast into one whose message says which interface the host must
            // implement.
            throw new ClassCastException(Textos.concatenar(context, new StringBuilder(), " deve implementar FuncoesLojaListener"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments must be set with a "loja" parcelable, or the fillers fail on a null store.
        this.loja = (Loja)this.getArguments().getParcelable("loja");
        this.tipo_loja = this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ga_loja);
        // -1 when no "posicao" argument is given.
        this.posicaoNaLista = this.getArguments().getInt("posicao", -1);
        this.foiParaBackground = false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached here (false); the fragment manager adds the returned view to the container.
        View view = layoutInflater.inflate(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.loja_frag, viewGroup, false);
        return this.preencherTelaComLoja(view);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late result from reaching a destroyed fragment; the field is cleared
        // so the reference is dropped.
        CancellableTask cancellableTask = this.conexao;
        if (cancellableTask != null) {
            cancellableTask.cancelar();
            this.conexao = null;
        }
        // The cancelled query calls nothing back, so its dialog is closed here.
        if (this.carregando != null && this.carregando.isShowing()) {
            this.carregando.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen under the ga_loja name each time the fragment resumes, not only on
        // first display.
        Analytics.registrarTela(this.requireActivity(), this.tipo_loja);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.foiParaBackground) {
            this.mListener.getClass();
        }
    }

    @Override
    public void onStop() {
        // Set before super.onStop so that any later onStart sees the fragment as returning from
        // the background.
        this.foiParaBackground = true;
        super.onStop();
    }

    public void preencherContatosEspeciais(View view) {
        ArrayList<ContatoEspecial> contatos = this.loja.contatosEspeciais;
        // A null or empty list adds nothing, and contatosEspeciais is not created.
        if (!(contatos == null || contatos.isEmpty())) {
            LinearLayout linearLayout = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.contatos_especiais_layout);
            LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());
            // Must run before the loop, which adds rows to the new contatosEspeciais container.
            this.setContatosEspeciaisView();
            boolean primeiraLinha = this.hasDivisoriaPrimeiraView();
            for (ContatoEspecial contatoEspecial : this.loja.contatosEspeciais) {
                View itemView = layoutInflater.inflate(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.item_contato_especial, null);
                // Only the first row can show the top divider; the flag is cleared after it.
                if (primeiraLinha) {
                    itemView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.divisor_superior).setVisibility(View.VISIBLE);
                    primeiraLinha = false;
                }
                Button button = (Button)itemView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_contato_especial);
                button.setText(contatoEspecial.nome);
                // Each button gets action code 1 and its own ContatoEspecial.
                button.setOnClickListener(new ContatoEspecialActionListener(this, 1, contatoEspecial));
                this.contatosEspeciais.addView(itemView);
            }
            // Inserted at index 0, so the contacts appear above whatever the layout already holds.
            linearLayout.addView(this.contatosEspeciais, 0);
        }
    }

    public void preencherDescricao(View view) {
        this.descricaoLoja = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.descricao_loja);
        if (!TextUtils.isEmpty(this.loja.descricao)) {
            this.descricaoLoja.setText(this.loja.descricao);
        } else {
            // Hidden rather than left empty, so no blank line takes space.
            this.descricaoLoja.setVisibility(View.GONE);
        }
    }

    public void preencherEmail(View view) {
        this.emailLoja = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_email_loja);
        if (!TextUtils.isEmpty(this.loja.email)) {
            this.emailLoja.setText(this.loja.email);
            // Action code 1 on the menu listener. Any non-empty string is accepted; nothing checks
            // that it is a valid address.
            this.emailLoja.setOnClickListener(new LojaMenuActionListener(this, 1));
        } else {
            this.emailLoja.setVisibility(View.GONE);
        }
        // The separator copies the button's final visibility, so it must run after the branch
        // above. A hidden e-mail hides its separator too.
        view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.email_separador).setVisibility(this.emailLoja.getVisibility());
    }

    public void preencherSegmentoPiso(View view) {
        this.segmentoPisoLoja = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.segmento_piso_loja);
        // Cases: segment "Moda" and floor "Piso 1" give "Moda - Piso 1"; only the floor gives
        // "Piso 1"; only the segment gives "Moda"; neither hides the view.
        if (!TextUtils.isEmpty(this.loja.segmento)) {
            this.segmentoPisoLoja.setText(this.loja.segmento);
        }
        if (!TextUtils.isEmpty(this.loja.getPiso())) {
            // With no segment, the floor stands alone.
            this.segmentoPisoLoja.setText(TextUtils.isEmpty(this.loja.segmento) ? this.loja.getPiso() : this.segmentoPisoLoja.getText() + SEPARADOR_PISOS + this.loja.getPiso());
        }
        if (TextUtils.isEmpty(this.loja.segmento) && TextUtils.isEmpty(this.loja.getPiso())) {
            this.segmentoPisoLoja.setVisibility(View.GONE);
        }
    }

    public void preencherSite(View view) {
        this.siteLoja = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.bt_ir_site_loja);
        if (!TextUtils.isEmpty(this.loja.site)) {
            this.siteLoja.setText(this.loja.site);
            // Action code 0. As with e-mail, the separator below follows the button's visibility.
            this.siteLoja.setOnClickListener(new LojaMenuActionListener(this, 0));
        } else {
            this.siteLoja.setVisibility(View.GONE);
        }
        view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.site_separador).setVisibility(this.siteLoja.getVisibility());
    }

    public View preencherTelaComLoja(View view) {
        // Buttons and image come first, then the text sections. The contact fillers must all run
        // before the separator block, because resolveDivisorias reads the fields they set.
        this.inicializarFavorito(view);
        this.inicializarVitrine(view);
        this.inicializarBotaoPlanta(view);
        this.inicializarBotaoPromo(view);
        this.inicializarImagem(view);
        this.inicializarBotaoCupom(view);
        TextView textView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.nome_loja);
        // An empty name hides the title instead of showing a blank line.
        if (!TextUtils.isEmpty(this.loja.nome)) {
            textView.setText(this.loja.nome);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.preencherSegmentoPiso(view);
        this.preencherTelefones(view);
        this.preencherWhatsapps(view);
        this.preencherSite(view);
        this.preencherEmail(view);
        this.preencherDescricao(view);
        this.preencherContatosEspeciais(view);
        try {
            View separador = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.loja_separador);
            if (separador != null) {
                // Hidden first and shown again only if resolveDivisorias finds a visible contact
                // section.
                separador.setVisibility(View.GONE);
                this.resolveDivisorias(view, separador);
            }
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // layouts without a separator id are left as they are
        }
        return view;
    }

    public void resolveDivisorias(View view, View separador) {
        // Shows the separator if at least one of e-mail, site, phones or WhatsApp is visible. For
        // example, a store with only a phone shows it, and one with none leaves it hidden.
        if (!(this.isVisivel(this.emailLoja) || this.isVisivel(this.siteLoja) || this.isVisivel(this.layoutTelefone) || this.isVisivel(this.layoutWhatsapp))) {
            return;
        }
        separador.setVisibility(View.VISIBLE);
    }

    public void setContatosEspeciaisView() {
        // A new container on each call, so the caller must add it to the layout itself.
        this.contatosEspeciais = new LinearLayout(this.getActivity());
        this.contatosEspeciais.setOrientation(LinearLayout.VERTICAL);
        // getDimension returns pixels as a float; the cast drops the fraction, e.g. 10.5 becomes
        // 10.
        int n = (int)this.getResources().getDimension(br.com.ralratro.mobitsplaza.argo.dfplaza.R.dimen.margin_contatos_especiais);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, n);
        this.contatosEspeciais.setLayoutParams(layoutParams);
    }

    public void toggleFavorito() {
        // The branch follows the cached flag, not a fresh lookup. In both branches the analytics
        // event is sent before the database change, so it is recorded even if that change fails.
        if (this.ehFavorita) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", this.truncarFirebase(this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ga_loja)));
                bundle.putString("item_nome", this.truncarFirebase(this.loja.nome));
                bundle.putString("acao", this.truncarFirebase(this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ga_sucesso_nao)));
                this.getmFirebaseAnalytics().logEvent(bundle, "favoritar");
                // Looks up the row by store id and deletes it by the favorite's own id.
                Favorito favorito = this.provider.buscar(this.loja.id);
                this.provider.excluir(favorito.id);
                Snackbar.make(this.requireView(), br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.loja_nao_favorita, Snackbar.LENGTH_SHORT).show();
                // Cleared only after the delete succeeds; any caught error leaves the flag and
                // stored data unchanged.
                this.ehFavorita = false;
                this.sincronizarFavoritos(this.provider.listar());
                this.mListener.getClass();
            }
            catch (ErroAoBuscarEntidadeException erroAoBuscarEntidadeException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_buscar_favorito));
                erroAoBuscarEntidadeException.printStackTrace();
            }
            catch (ErroAoExcluirEntidadeException erroAoExcluirEntidadeException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_excluir_favorito));
                erroAoExcluirEntidadeException.printStackTrace();
            }
            catch (ErroAoListarEntidadesException erroAoListarEntidadesException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_listar_favoritos));
                erroAoListarEntidadesException.printStackTrace();
            }
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", this.truncarFirebase(this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ga_loja)));
                bundle.putString("item_nome", this.truncarFirebase(this.loja.nome));
                bundle.putString("acao", this.truncarFirebase(this.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ga_sucesso_sim)));
                this.getmFirebaseAnalytics().logEvent(bundle, "favoritar");
                Favorito favorito = new Favorito();
                favorito.idLoja = this.loja.id;
                favorito.nome = this.loja.nome;
                String logo = this.loja.logo;
                // A missing logo is stored as an empty string. The type is 1 for food stores and 0
                // otherwise.
                favorito.logo = logo == null ? "" : logo;
                favorito.tipo = this.loja.alimentacao ? 1 : 0;
                this.provider.salvar(favorito);
                Snackbar.make(this.requireView(), br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.loja_favorita, Snackbar.LENGTH_SHORT).show();
                // Set only after a successful save, so a failed save leaves the store marked as
                // not favorite.
                this.ehFavorita = true;
                this.sincronizarFavoritos(this.provider.listar());
            }
            catch (ErroAoSalvarEntidadeException erroAoSalvarEntidadeException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_salvar_favorito));
                erroAoSalvarEntidadeException.printStackTrace();
            }
            catch (ErroAoListarEntidadesException erroAoListarEntidadesException) {
                Log.e(LojaFragment.class.getName(), this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.erro_listar_favoritos));
                erroAoListarEntidadesException.printStackTrace();
            }
        }
        // Redraws the button from the flag whatever happened above, so after a failure the image
        // still matches the stored state.
        this.decideImagemDoBotaoFavorito();
    }
}
