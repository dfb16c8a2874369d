/*
 * Runs a home screen that fills highlight carousels from one DestaquesRequest and shows a loyalty
 * card filled from FidelidadeRequest. onCreate binds views; several optional sections are looked
 * up by resource name, so a layout without one leaves its id at zero or its container null.
 * onResume starts the highlight request only while destaquesMap is empty, and starts the loyalty
 * request when a client is logged in. Both requests report back through conexaoRetornouComSucesso
 * and conexaoRetornouComErro, which bind each returned list to its RecyclerView, start a loyalty
 * request and reveal the optional shortcuts. updateFidelidadeCard turns fidelidadeInfo into the
 * card's visible state, and the open methods log an analytics event before starting a detail
 * screen.
 */
package br.com.ralratro.mobitsplaza.argo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.FilmeActivity;
import br.com.ralratro.mobitsplaza.GaleriaFotosOfertaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasComTagActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import connection.FidelidadeRequest;

import app.launcher.ScardletLauncher;

import listener.CancelListener;

import decoration.PagerDecoration;

import util.ContextUtils;

import adapter.DestaqueAdapter;

import json.JsonFieldReader;

import model.ClienteFidelidade;
import model.Cupom;
import model.Evento;
import model.Filme;
import model.Loja;
import model.Oferta;
import model.Promocao;

import touch.DestaqueTouchListener;


import click.DestaqueClickListener;

import card.DestaqueCardAdapter;

import promotion.PromocaoIntents;

import request.DestaquesRequest;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the base highlight activity of the same simple name and overrides its lifecycle and
 * connection callbacks; all of these overrides are final, so a further subclass can change only
 * the action methods.
 */
public class DestaquesActivity extends br.com.ralratro.mobitsplaza.DestaquesActivity {

    /**
     * Fallback acceptance time passed to scardletPresenter.loadContent when the result intent is
     * null or has no "tempoAceite" extra.
     */
    public static final int ZERO_CODE = 0;

    /**
     * Starts as an empty map in onCreate and is replaced by the highlight result; onResume treats
     * "empty" as "not loaded", so a result with entries stops further reloads, while an empty
     * result keeps the map empty and triggers a new request on the next resume.
     */
    public HashMap destaquesMap;
    /**
     * The latest request of each kind is kept so onDestroy can cancel it; starting a new request
     * overwrites the reference to the previous one.
     */
    public FidelidadeRequest fidelidadeRequest;
    public DestaquesRequest destaquesRequest;
    /**
     * Created in onResume only when a highlight load starts, and dismissed by either connection
     * callback or by onDestroy.
     */
    public ProgressDialog loadingDialog;
    public Context appContext;
    /**
     * Null stands for no client data (visitor, or a failed loyalty request); updateFidelidadeCard
     * reads it to choose the card's state.
     */
    public ClienteFidelidade fidelidadeInfo;

    /**
     * Each of these ids stays 0 when the layout has no view of that name, and showOptionalLayouts
     * skips any shortcut whose id is 0.
     */
    public int estacionamentoViewId;
    public int siteViewId;
    public RelativeLayout bannerLayout;
    public ImageView bannerCalhau;
    public int whatsappViewId;
    public int scardletViewId;
    /**
     * Created at the end of onCreate; onDestroy reads its request and progressDialog, and
     * onActivityResult compares against its requestCode, so both assume it is already set.
     */
    public ScardletLauncher scardletPresenter;

    public TextView fidelidadeChamada;
    public TextView fidelidadeSubtitulo;
    public TextView fidelidadeSaldo;
    public TextView fidelidadeCategoria;
    public TextView fidelidadeAtualizadoEm;
    public TextView fidelidadeErroTitulo;
    public LinearLayout fidelidadeLayout;
    public LinearLayout fidelidadeCarregandoLayout;
    public LinearLayout fidelidadeDadosLayout;
    public LinearLayout fidelidadeCategoriaLayout;
    public Button fidelidadeBotao;

    public ConstraintLayout filmesLayout;
    public RecyclerView filmesRecyclerView;

    public ConstraintLayout eventosLayout;
    public RecyclerView eventosRecyclerView;

    public ConstraintLayout promosLayout;
    public RecyclerView promosRecyclerView;

    public ConstraintLayout noticiasLayout;
    public RecyclerView noticiasRecyclerView;

    public ConstraintLayout lojasLayout;
    public RecyclerView lojasRecyclerView;

    public ConstraintLayout alimentacaoLayout;
    public RecyclerView restaurantesRecyclerView;

    public ConstraintLayout cuponsLayout;
    public RecyclerView cuponsRecyclerView;

    public ImageView iconeDestaque;

    public ConstraintLayout cupomFidelidadeLayout;
    public RecyclerView cupomFidelidadeRecyclerView;
    /**
     * Kept only when the result holds a "cupons_fidelidade" entry, so updateFidelidadeCard can
     * check its item count before showing cupomFidelidadeLayout.
     */
    public DestaqueAdapter cupomFidelidadeAdapter;

    public ConstraintLayout vitrineLayout;
    public RecyclerView vitrineRecyclerView;

    public ConstraintLayout cardapioLayout;
    public RecyclerView cardapioRecyclerView;

    public RecyclerView bannerRecyclerView;

    /**
     * Looks up every view the callbacks use, records which optional shortcuts exist, picks a
     * random fallback banner image and creates the presenter; no request starts here, since
     * onResume does that.
     */
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.destaques);

        // The application context is used later to read the stored client JSON, independently of
        // this activity's lifetime.
        appContext = this.getApplicationContext();

        destaquesMap = new HashMap<String, Object>();

        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);

        iconeDestaque = (ImageView) findViewById(R.id.icone_destaque);

        fidelidadeChamada = (TextView) findViewById(R.id.destaque_fidelidade_chamada);
        fidelidadeSubtitulo = (TextView) findViewById(R.id.destaque_fidelidade_subtitulo);
        fidelidadeErroTitulo = (TextView) findViewById(R.id.destaque_fidelidade_erro_titulo);
        fidelidadeSaldo = (TextView) findViewById(R.id.destaque_fidelidade_dados_saldo);
        fidelidadeCategoria = (TextView) findViewById(R.id.destaque_fidelidade_dados_categoria);
        fidelidadeAtualizadoEm = (TextView) findViewById(R.id.destaque_fidelidade_dados_atualizado_em);
        fidelidadeCarregandoLayout = (LinearLayout) findViewById(R.id.destaque_fidelidade_layout_carregando);
        fidelidadeDadosLayout = (LinearLayout) findViewById(R.id.destaque_fidelidade_layout_dados);
        fidelidadeCategoriaLayout = (LinearLayout) findViewById(R.id.destaque_fidelidade_layout_dados_categoria);
        fidelidadeBotao = (Button) findViewById(R.id.destaque_fidelidade_botao);

        // getIdentifier returns 0 when no resource has that name; the field is assigned only for a
        // real id, so a missing view leaves it at its default of 0.
        int estacionamentoViewId = getResources().getIdentifier("destaques_estacionamento", "id", getPackageName());
        if (estacionamentoViewId != 0) {
            this.estacionamentoViewId = estacionamentoViewId;
        }

        int siteViewId = getResources().getIdentifier("destaques_site", "id", getPackageName());
        if (siteViewId != 0) {
            this.siteViewId = siteViewId;
        }

        int whatsappViewId = getResources().getIdentifier("destaques_whatsapp", "id", getPackageName());
        if (whatsappViewId != 0) {
            this.whatsappViewId = whatsappViewId;
        }

        int scardletViewId = getResources().getIdentifier("destaques_scardlet", "id", getPackageName());
        if (scardletViewId != 0) {
            this.scardletViewId = scardletViewId;
        }

        // Unlike the other optional ids, this one is used at once, so the layout must define
        // destaques_fidelidade; the card starts hidden, and showOptionalLayouts reveals it when
        // R.bool.destaque_fidelidade is true.
        int fidelidadeViewId = getResources().getIdentifier("destaques_fidelidade", "id", getPackageName());
        fidelidadeLayout = (LinearLayout) findViewById(fidelidadeViewId);
        fidelidadeLayout.setVisibility(View.GONE);
        lojasRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_lojas);
        // Section containers are found by name and may be null when the layout lacks them; the
        // success callback checks each container before showing it, while the RecyclerViews come
        // from fixed R.id values.
        lojasLayout = findViewById(getResources().getIdentifier("destaques_lojas", "id", getPackageName()));

        restaurantesRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_restaurantes);
        alimentacaoLayout = findViewById(getResources().getIdentifier("destaques_alimentacao", "id", getPackageName()));

        cupomFidelidadeRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_cupom);
        cupomFidelidadeLayout = findViewById(getResources().getIdentifier("destaques_cupons_fidelidade", "id", getPackageName()));

        cuponsRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_cupons);
        cuponsLayout = findViewById(getResources().getIdentifier("destaques_cupons", "id", getPackageName()));

        filmesRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_filmes);
        filmesLayout = findViewById(getResources().getIdentifier("destaques_filmes", "id", getPackageName()));

        eventosRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_eventos);
        eventosLayout = findViewById(getResources().getIdentifier("destaques_eventos", "id", getPackageName()));

        promosRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_promos);
        promosLayout = findViewById(getResources().getIdentifier("destaques_promos", "id", getPackageName()));

        noticiasRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_noticias);
        noticiasLayout = findViewById(getResources().getIdentifier("destaques_noticias", "id", getPackageName()));

        vitrineRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_vitrine);
        vitrineLayout = findViewById(getResources().getIdentifier("destaques_vitrine", "id", getPackageName()));

        cardapioRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_cardapio);
        cardapioLayout = findViewById(getResources().getIdentifier("destaques_cardapio", "id", getPackageName()));

        bannerRecyclerView = (RecyclerView) findViewById(R.id.destaques_recyclerView_banner);
        bannerCalhau = (ImageView) findViewById(R.id.bannerCalhau);
        // nextInt(1, 5) excludes its upper bound, so the number is 1, 2, 3 or 4;
        // JsonFieldReader.nomeDrawable builds a drawable name from "banner" and that number, and
        // when no such drawable exists getIdentifier gives 0 and the layout's own image stays.
        int numerobanner = ThreadLocalRandom.current().nextInt(1, 5);
        int resourceId = getResources().getIdentifier(JsonFieldReader.nomeDrawable("banner", numerobanner), "drawable", getPackageName());
        if (resourceId > 0) {
            bannerCalhau.setImageResource(resourceId);
        }

        // Created after the views so the presenter can be used from the actions and from
        // onActivityResult.
        scardletPresenter = new ScardletLauncher(this);
    }

    /**
     * Cancels each request still referenced and dismisses both progress dialogs before the window
     * goes away, so no dialog outlives the activity; each step is guarded because requests and
     * loadingDialog may never have been created.
     */
    @Override
    public final void onDestroy() {
        if (scardletPresenter.request != null) {
            scardletPresenter.request.cancelar();
        }
        if (scardletPresenter.progressDialog != null) {
            scardletPresenter.progressDialog.dismiss();
        }
        if (destaquesRequest != null) {
            destaquesRequest.cancelar();
        }
        if (fidelidadeRequest != null) {
            fidelidadeRequest.cancelar();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on every return to the screen: highlights load only while destaquesMap is empty, but
     * the loyalty card is refreshed each time.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // The dialog cannot be dismissed by the back key because setCancelable(false) is set; it
        // closes when one of the connection callbacks dismisses it.
        if (this.destaquesMap.isEmpty()) {
            String token = ContextUtils.getToken(this);
            destaquesRequest = new DestaquesRequest(this, token);
            destaquesRequest.executar();

            loadingDialog = ProgressDialog.show(this, null, this.getString(R.string.carregando), true);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(new CancelListener(9, this));
        }

        // For a logged-in client the greeting uses only the first space-separated word of the
        // stored name, and the card is put in its loading state until the FidelidadeRequest result
        // reaches updateFidelidadeCard.
        if (ContextUtils.isLoggedIn(this)) {
            fidelidadeInfo = new ClienteFidelidade(ContextUtils.getClienteJson(appContext));
            fidelidadeChamada.setText(getString(R.string.fidelidade_destaque_titulo, fidelidadeInfo.getNome().split(" ")[0]));
            fidelidadeSubtitulo.setVisibility(View.GONE);
            fidelidadeDadosLayout.setVisibility(View.GONE);
            fidelidadeErroTitulo.setVisibility(View.GONE);
            fidelidadeCarregandoLayout.setVisibility(View.VISIBLE);
            fidelidadeBotao.setText(R.string.fidelidade_destaque_botao_texto_participante);
            String token = ContextUtils.getToken(this);
            // The highlight success callback also starts a FidelidadeRequest, which overwrites
            // this reference, so only the latest one is cancelled in onDestroy.
            fidelidadeRequest = new FidelidadeRequest(this, token);
            fidelidadeRequest.executar();
        } else {
            // A visitor gets the visitor card immediately, with no request.
            fidelidadeInfo = null;
            updateFidelidadeCard();
        }
    }

    /**
     * The local highlight icon is toggled before the base class handles its own part;
     * showHighlightIcon mirrors this.
     */
    @Override
    public final void hideHighlightIcon() {
        iconeDestaque.setVisibility(View.GONE);
        super.hideHighlightIcon();
    }

    @Override
    public final void showHighlightIcon() {
        iconeDestaque.setVisibility(View.VISIBLE);
        super.showHighlightIcon();
    }

    /* ACTIONS */

    public void irParaAlimentacao(View v) {
        // These actions take a View so they can be wired as click handlers; each resolves its
        // target through RalratroPlazaApplication.registry.resolve and uses getClass() of the
        // returned instance, so the registry decides which concrete activity class starts.
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarLojasAlimentacaoActivity.class).getClass());
        startActivity(i);
    }

    public void irParaDetalheServicos(View v) {
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(ListarServicosDoShoppingActivity.class).getClass());
        startActivity(i);
    }

    public void irParaFidelidade(View v) {
        // Logs a "ver_item" event, then picks the login screen or the program screen from the
        // stored token and client JSON.
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_fidelidade)));
        AnalyticsLogger.logEvent(bundle, "ver_item");
        JSONObject clienteObject;
        SharedPreferences clientePreferencias = this.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        try {
            // With no stored client the default "" is not valid JSON, so the JSONException branch
            // gives an empty object and codigo_modalidade then reads as missing.
            clienteObject = new JSONObject(clientePreferencias.getString("cliente_objeto", ""));
        } catch (JSONException e) {
            clienteObject = new JSONObject();
        }
        String token = ContextUtils.getToken(this);
        String codigoModalidade = "";
        // The mode code is read only when a token exists; isNull treats both a missing key and a
        // JSON null as absent, leaving the empty string.
        if (!token.equalsIgnoreCase("")) {
            try {
                if (!clienteObject.isNull("codigo_modalidade")) {
                    codigoModalidade = clienteObject.getString("codigo_modalidade");
                }
            } catch (JSONException e) {
                // ignore exception
            }
        }
        // A missing token or a missing mode code both lead to login; either way the
        // "aba_fidelidade" extra is passed and request code 4000 is used, which onActivityResult
        // here leaves to the base class.
        if (token.equalsIgnoreCase("") || codigoModalidade.equalsIgnoreCase("")) {
            Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(LoginFidelidadeActivity.class).getClass());
            i.putExtra("aba_fidelidade", "CUPONS_BENEFICIOS_FIDELIDADE");
            startActivityForResult(i, 4000);
        } else {
            Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ProgramaDeFidelidadeActivity.class).getClass());
            i.putExtra("aba_fidelidade", "CUPONS_BENEFICIOS_FIDELIDADE");
            startActivityForResult(i, 4000);
        }
    }

    public void irParaFidelidadeWidget(View v) {
        // Same routing as irParaFidelidade, with the same analytics event, but it starts the
        // target without the "aba_fidelidade" extra.
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_fidelidade)));
        AnalyticsLogger.logEvent(bundle, "ver_item");
        JSONObject clienteObject;
        SharedPreferences clientePreferencias = this.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        try {
            clienteObject = new JSONObject(clientePreferencias.getString("cliente_objeto", ""));
        } catch (JSONException e) {
            clienteObject = new JSONObject();
        }
        String token = ContextUtils.getToken(this);
        String codigoModalidade = "";
        if (!token.equalsIgnoreCase("")) {
            try {
                if (!clienteObject.isNull("codigo_modalidade")) {
                    codigoModalidade = clienteObject.getString("codigo_modalidade");
                }
            } catch (JSONException e) {
                // ignore exception
            }
        }
        if (token.equalsIgnoreCase("") || codigoModalidade.equalsIgnoreCase("")) {
            Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(LoginFidelidadeActivity.class).getClass());
            startActivityForResult(i, 4000);
        } else {
            Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ProgramaDeFidelidadeActivity.class).getClass());
            startActivityForResult(i, 4000);
        }
    }

    public void irParaSite(View v) {
        // Delegates to the base class's openUrl with the site address from resources.
        openUrl(getResources().getString(R.string.site_url));
    }

    public void irParaEstacionamento(View v) {
        Intent i;
        i = new Intent(getApplicationContext(),
                RalratroPlazaApplication.registry.resolve(EstacionamentoActivity.class).getClass());
        // Started for a result with code 4000, like the loyalty screens; that result is handled by
        // the base class, not here.
        this.startActivityForResult(i, 4000);
    }

    public void irParaCupons(View v) {
        Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarCuponsActivity.class).getClass());
        startActivity(i);
    }

    public void irParaEventos(View v) {
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarEventosActivity.class).getClass());
        startActivity(i);
    }

    public void irParaNoticias(View v) {
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarNoticiasActivity.class).getClass());
        startActivity(i);
    }

    public void irParaPromocoes(View v) {
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarPromocoesActivity.class).getClass());
        startActivity(i);
    }

    public void irParaScardlet(View v) {
        // The presenter opens its own screen; its result comes back through onActivityResult,
        // matched on scardletPresenter.requestCode.
        scardletPresenter.openItem();
    }

    public void irParaListadeLojas(View v) {
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarLojasActivity.class).getClass());
        startActivity(i);
    }

    public void irParaListaDeFilmes(View v) {
        Intent i;
        i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarFilmesActivity.class).getClass());
        startActivity(i);
    }

    public void irParaOShopping(View v) {
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(ShoppingActivity.class).getClass());
        startActivity(i);
    }

    public void irParaLojasComTag(View v) {
        // The clicked view must carry a tag; its string form is passed on as the "tag" extra that
        // selects the stores to list.
        String tag = v.getTag().toString();
        Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(ListarLojasComTagActivity.class).getClass());
        i.putExtra("tag", tag);
        startActivity(i);
    }

    /* CALLBACKS */

    @Override
    public final void conexaoRetornouComSucesso(CancellableTask task) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (task instanceof FidelidadeRequest) {
            // The loyalty result replaces fidelidadeInfo before the card is redrawn from it.
            fidelidadeInfo = (ClienteFidelidade) task.getResultado();
            updateFidelidadeCard();
        } else if (task instanceof DestaquesRequest) {

            // The highlight result must be a map from section key to ArrayList; the cast is
            // unchecked, and each branch below casts its value again.
            destaquesMap = (HashMap<String, Object>) task.getResultado();


            // An empty result still starts the loyalty request and reveals the shortcuts, but
            // binds no sections; destaquesMap stays empty, so the next onResume requests again.
            if (destaquesMap.entrySet().isEmpty()) {
                String token = ContextUtils.getToken(this);
                fidelidadeRequest = new FidelidadeRequest(this, token);
                fidelidadeRequest.executar();
                showOptionalLayouts();

                return;
            }


            // Each recognised key binds one section: it makes the container visible, adds a
            // DestaqueTouchListener wrapping a DestaqueClickListener over the same list, sets an
            // animator and an adapter; unknown keys are ignored, and an empty list leaves its
            // section as the layout defines it. HashMap order is unspecified, which is fine since
            // sections do not depend on each other.
            Set set = destaquesMap.entrySet();

            for (Object aSet : set) {
                Map.Entry mentry = (Map.Entry) aSet;
                if (mentry.getKey().equals("eventos")) {
                    ArrayList model = (ArrayList<Evento>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (eventosLayout != null) {
                            eventosLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (eventosLayout != null) {
                                    ArrayList<Evento> destaques = model;
                                    eventosLayout.setVisibility(View.VISIBLE);
                                    // The int given to DestaqueClickListener and the one given to
                                    // DestaqueAdapter differ per section; a section's pair must be
                                    // changed together with the click handling and item layouts
                                    // that use it.
                                    eventosRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 0)));
                                    eventosRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter adaptader = new DestaqueAdapter(this, destaques, 4);
                                    eventosRecyclerView.setAdapter(adaptader);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("promos")) {
                    ArrayList model = (ArrayList<Promocao>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (promosLayout != null) {
                            promosLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (promosLayout != null) {
                                    ArrayList<Promocao> destaques = model;
                                    promosLayout.setVisibility(View.VISIBLE);
                                    promosRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 9)));
                                    promosRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter adaptader = new DestaqueAdapter(this, destaques, 8);
                                    promosRecyclerView.setAdapter(adaptader);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("vitrine")) {
                    ArrayList model = (ArrayList<Oferta>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (vitrineLayout != null) {
                            vitrineLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (vitrineLayout != null) {
                                    ArrayList<Oferta> destaques = model;
                                    vitrineLayout.setVisibility(View.VISIBLE);
                                    vitrineRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 7)));
                                    vitrineRecyclerView.setItemAnimator(createItemAnimator());
                                    // Vitrine and cardapio use DestaqueCardAdapter instead of
                                    // DestaqueAdapter, with the boolean false for vitrine and true
                                    // for cardapio.
                                    DestaqueCardAdapter adaptadorVitrine = new DestaqueCardAdapter(this, destaques, false);
                                    vitrineRecyclerView.setAdapter(adaptadorVitrine);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("cardapio")) {
                    ArrayList model = (ArrayList) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (cardapioLayout != null) {
                            cardapioLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (cardapioLayout != null) {
                                    ArrayList destaques = model;
                                    cardapioLayout.setVisibility(View.VISIBLE);
                                    cardapioRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 4)));
                                    cardapioRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueCardAdapter adaptaderCardapio = new DestaqueCardAdapter(this, destaques, true);
                                    cardapioRecyclerView.setAdapter(adaptaderCardapio);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("filmes")) {
                    ArrayList model = (ArrayList<Filme>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (filmesLayout != null) {
                            filmesLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (filmesLayout != null) {
                                    ArrayList<Filme> destaques = model;
                                    filmesLayout.setVisibility(View.VISIBLE);
                                    filmesRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 1)));
                                    filmesRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter adaptader = new DestaqueAdapter(this, destaques, 5);
                                    filmesRecyclerView.setAdapter(adaptader);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("noticias")) {
                    ArrayList model = (ArrayList) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (noticiasLayout != null) {
                            noticiasLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (noticiasLayout != null) {
                                    ArrayList destaques = model;
                                    noticiasLayout.setVisibility(View.VISIBLE);
                                    noticiasRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 2)));
                                    noticiasRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter noticiasAdaptader = new DestaqueAdapter(this, destaques, 7);
                                    noticiasRecyclerView.setAdapter(noticiasAdaptader);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("lojas")) {
                    ArrayList model = (ArrayList<Loja>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (lojasLayout != null) {
                            lojasLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (lojasLayout != null) {
                                    ArrayList<Loja> destaques = model;
                                    lojasLayout.setVisibility(View.VISIBLE);
                                    lojasRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 3)));
                                    lojasRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter adaptader = new DestaqueAdapter(this, destaques, 6);
                                    lojasRecyclerView.setAdapter(adaptader);
                                }
                            }
                        }
                    }
                } else if (mentry.getKey().equals("restaurantes")) {
                    ArrayList model = (ArrayList<Loja>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (alimentacaoLayout != null) {
                            alimentacaoLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0) {
                                if (alimentacaoLayout != null) {
                                    ArrayList<Loja> destaques = model;
                                    alimentacaoLayout.setVisibility(View.VISIBLE);
                                    // Restaurants share adapter value 6 with stores but use their
                                    // own click value, so taps are handled separately even though
                                    // items look alike.
                                    restaurantesRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 10)));
                                    restaurantesRecyclerView.setItemAnimator(createItemAnimator());
                                    DestaqueAdapter adaptader = new DestaqueAdapter(this, destaques, 6);
                                    restaurantesRecyclerView.setAdapter(adaptader);
                                }
                            }
                        }
                    }

                } else if (mentry.getKey().equals("cupons_fidelidade")) {
                    ArrayList model = (ArrayList<Cupom>) mentry.getValue();
                    if (!model.isEmpty()) {
                        // Unlike the other sections, the container is not shown here; the adapter
                        // is kept in cupomFidelidadeAdapter and updateFidelidadeCard shows the
                        // container only for a client with coupons.
                        if (model.size() > 0 && cupomFidelidadeLayout != null) {
                            ArrayList<Cupom> destaques = model;
                            cupomFidelidadeRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 6)));
                            cupomFidelidadeRecyclerView.setItemAnimator(createItemAnimator());
                            DestaqueAdapter cuponsAdaptader = new DestaqueAdapter(this, destaques, 3);
                            cupomFidelidadeAdapter = cuponsAdaptader;
                            cupomFidelidadeRecyclerView.setAdapter(cuponsAdaptader);
                        }
                    }
                } else if (mentry.getKey().equals("cupons")) {
                    ArrayList model = (ArrayList<Cupom>) mentry.getValue();
                    if (!model.isEmpty()) {
                        if (cuponsLayout != null) {
                            cuponsLayout.setVisibility(View.VISIBLE);
                            if (model.size() > 0 && cuponsLayout != null) {
                                ArrayList<Cupom> destaques = model;
                                cuponsRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(this, new DestaqueClickListener(this, destaques, 8)));
                                cuponsRecyclerView.setItemAnimator(createItemAnimator());
                                DestaqueAdapter cuponsAdaptader = new DestaqueAdapter(this, destaques, 3);
                                cuponsRecyclerView.setAdapter(cuponsAdaptader);
                            }
                        }
                    }
                } else if (mentry.getKey().equals("banners")) {
                    DisplayMetrics metrica = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrica);
                    // The banner area is first sized to a 16:9 ratio of the screen width whether
                    // or not banners exist; for example a 1080 px wide screen gives 1080 × 9 / 16
                    // = 607.5, truncated to 607.
                    bannerLayout.getLayoutParams().height = (int) ((float) metrica.widthPixels * 9 / 16);
                    bannerLayout.setLayoutParams(bannerLayout.getLayoutParams());
                    ArrayList model = (ArrayList<Object>) mentry.getValue();
                    if (!model.isEmpty()) {
                        // With banners present the random fallback image is hidden and the
                        // carousel takes its place; an empty list takes the else branch and shows
                        // the fallback.
                        bannerCalhau.setVisibility(View.GONE);

                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        bannerLayout.getLayoutParams().height = (int) ((float) displaymetrics.widthPixels * 9 / 16);
                        bannerLayout.setLayoutParams(bannerLayout.getLayoutParams());

                        ArrayList banners = model;

                        // The horizontal layout manager is set in code, so the carousel scrolls
                        // sideways regardless of the layout file.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        bannerRecyclerView.setLayoutManager(linearLayoutManager);

                        bannerRecyclerView.setVisibility(View.VISIBLE);
                        // The touch listener and the adapter get the application context, while
                        // DestaqueClickListener still receives this activity.
                        bannerRecyclerView.addOnItemTouchListener(new DestaqueTouchListener(getApplicationContext(), new DestaqueClickListener(this, banners, 5)));
                        bannerRecyclerView.setItemAnimator(createItemAnimator());
                        DestaqueAdapter bannerAdaptader = new DestaqueAdapter(getApplicationContext(), banners, 2);
                        bannerRecyclerView.setAdapter(bannerAdaptader);

                        // with more than one banner the carousel gets extra room and snaps page by page
                        if (banners.size() > 1) {
                            DisplayMetrics displaymetrics1 = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);
                            // With several banners 100 px are added below the 16:9 height, so the
                            // 1080 px example becomes 607 + 100 = 707 px, room for the
                            // PagerDecoration.
                            bannerLayout.getLayoutParams().height = (int) ((float) displaymetrics1.widthPixels * 9 / 16) + 100;
                            bannerLayout.setLayoutParams(bannerLayout.getLayoutParams());
                            bannerRecyclerView.addItemDecoration(new PagerDecoration());
                            SnapHelper snapHelper = new PagerSnapHelper();
                            // attachToRecyclerView throws an IllegalStateException if the view
                            // already has an OnFlingListener, so the snap helper attaches only
                            // when none is set.
                            if (bannerRecyclerView.getOnFlingListener() == null)
                                snapHelper.attachToRecyclerView(bannerRecyclerView);
                        }
                        bannerRecyclerView.setBackgroundColor(getResources().getColor(R.color.fundo_destaque_off));
                    } else {

                        bannerCalhau.setVisibility(View.VISIBLE);
                    }
                }

            }
            // After binding, a loyalty request starts whether or not a client is logged in, and
            // the optional shortcuts are revealed; this overwrites any request reference left from
            // onResume.
            String token = ContextUtils.getToken(this);
            fidelidadeRequest = new FidelidadeRequest(this, token);
            fidelidadeRequest.executar();
            showOptionalLayouts();

        } else {
            // Any other task type goes to the base class.
            super.conexaoRetornouComSucesso(task);
        }
    }

    /**
     * Handles every failed request; unlike the success path, the base class is called for every
     * task, including the two handled here.
     */
    @Override
    public final void conexaoRetornouComErro(CancellableTask task) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (task instanceof DestaquesRequest) {
            // On a highlight failure the banner area keeps its 16:9 size and shows the fallback
            // image, and the shortcuts are still revealed so the screen stays usable.
            DisplayMetrics metrica = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrica);
            bannerLayout.getLayoutParams().height = (int) ((float) metrica.widthPixels * 9 / 16);
            bannerLayout.setLayoutParams(bannerLayout.getLayoutParams());

            bannerCalhau.setVisibility(View.VISIBLE);
            bannerRecyclerView.setVisibility(View.GONE);
            showOptionalLayouts();
        }
        if (task instanceof FidelidadeRequest) {
            // invalid credentials end the session
            if (task.erro.codigo == -401) {
                ContextUtils.limparSessao(this);
            }
            // Any loyalty failure, session cleared or not, drops the client data and shows the
            // visitor card.
            fidelidadeInfo = null;
            updateFidelidadeCard();
        }

        super.conexaoRetornouComErro(task);
    }

    /* ACTIVITY RESULT */

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == scardletPresenter.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // getLongExtra returns ZERO_CODE when the "tempoAceite" extra is absent, matching
                // the null-intent branch below.
                scardletPresenter.loadContent(data.getLongExtra("tempoAceite", ZERO_CODE));
            } else {
                scardletPresenter.loadContent(ZERO_CODE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* HELPERS */

    public final void updateFidelidadeCard() {
        if (fidelidadeInfo != null) {
            fidelidadeChamada.setVisibility(View.VISIBLE);
            // The greeting is rebuilt from the first space-separated word of the client's name, as
            // in onResume.
            fidelidadeChamada.setText(getString(R.string.fidelidade_destaque_titulo, fidelidadeInfo.getNome().split(" ")[0]));

            if (!fidelidadeInfo.getCupons().isEmpty()) {
                fidelidadeBotao.setText(R.string.fidelidade_destaque_botao_texto_participante);

                fidelidadeSubtitulo.setVisibility(View.GONE);
                fidelidadeErroTitulo.setVisibility(View.GONE);
                fidelidadeDadosLayout.setVisibility(View.GONE);
                fidelidadeCarregandoLayout.setVisibility(View.VISIBLE);

                // The loyalty coupon section appears only when the highlight result supplied a
                // "cupons_fidelidade" list with items; if the highlights arrive later, this method
                // must run again to show it.
                if (cupomFidelidadeAdapter != null && cupomFidelidadeAdapter.getItemCount() > 0) {
                    cupomFidelidadeLayout.setVisibility(View.VISIBLE);
                }

                // A null or empty category hides its row instead of showing a blank label.
                if (fidelidadeInfo.getCategoria() != null && !fidelidadeInfo.getCategoria().isEmpty()) {
                    fidelidadeCategoriaLayout.setVisibility(View.VISIBLE);
                    fidelidadeCategoria.setText(fidelidadeInfo.getCategoria());
                } else {
                    fidelidadeCategoriaLayout.setVisibility(View.GONE);
                }

                boolean regulamentoAceito = false;
                try {
                    // A missing key or a value that is not boolean-like throws JSONException,
                    // which leaves regulamentoAceito false and takes the notice branch.
                    regulamentoAceito = fidelidadeInfo.jsonObject.getBoolean("regulamento_aceito");
                } catch (JSONException e) {
                    // ignore exception
                }
                if (!regulamentoAceito) {
                    // Without an accepted regulation the subtitle and error title replace the
                    // loading layout, and the data layout stays hidden.
                    fidelidadeSubtitulo.setVisibility(View.VISIBLE);
                    fidelidadeSubtitulo.setText(getString(R.string.fidelidade_destaque_regulamento_nao_aceito));
                    fidelidadeErroTitulo.setVisibility(View.VISIBLE);
                    fidelidadeCarregandoLayout.setVisibility(View.GONE);
                } else {
                    // "-" is the placeholder shown when there is no balance.
                    fidelidadeSaldo.setText("-");
                    if (fidelidadeInfo != null && fidelidadeInfo.getSaldo() != null) {
                        // The pattern groups thousands and prints up to two decimals only when
                        // present, so a balance of 1234 prints as 1,234 with English symbols; the
                        // separators follow the default locale.
                        final Format format = new DecimalFormat("#,##0.##");

                        // A balance of one point uses the singular string and any other value
                        // the plural one.
                        if (fidelidadeInfo.getSaldo() == 1) {
                            fidelidadeSaldo.setText(getString(R.string.ponto_fidelidade, format.format(fidelidadeInfo.getSaldo())));
                        } else {
                            fidelidadeSaldo.setText(getString(R.string.pontos_fidelidade, format.format(fidelidadeInfo.getSaldo())));
                        }
                    }

                    if (fidelidadeInfo != null && fidelidadeInfo.getAtualizadoEm() != null) {
                        fidelidadeAtualizadoEm.setVisibility(View.VISIBLE);
                        // The update time is split at fixed positions: the first 10 characters
                        // fill the first placeholder and everything from index 11 the second,
                        // skipping the character at index 10; a string shorter than 11 characters
                        // makes substring throw StringIndexOutOfBoundsException.
                        fidelidadeAtualizadoEm.setText(getString(R.string.atualizado_em_fidelidade, fidelidadeInfo.getAtualizadoEm().substring(0, 10), fidelidadeInfo.getAtualizadoEm().substring(11)));
                    } else {
                        // Without an update time the balance is also set back to "-", even if it
                        // was filled just above.
                        fidelidadeAtualizadoEm.setText("");
                        fidelidadeSaldo.setText("-");
                    }

                    // after a short delay the loading layout gives way to the data layout
                    new Handler().postDelayed(() -> {
                        fidelidadeCarregandoLayout.setVisibility(View.GONE);
                        fidelidadeDadosLayout.setVisibility(View.VISIBLE);
                    }, 1000);
                }
            } else {
                // A client without coupons sees the subtitle with whatever text it already holds
                // and the default button label.
                fidelidadeDadosLayout.setVisibility(View.GONE);
                fidelidadeSubtitulo.setVisibility(View.VISIBLE);
                fidelidadeCarregandoLayout.setVisibility(View.GONE);
                fidelidadeBotao.setText(R.string.fidelidade_destaque_botao_texto_padrao);
            }
        } else {
            // The visitor card sets its own greeting and subtitle texts and hides both the data
            // and loading layouts.
            fidelidadeChamada.setText(getString(R.string.fidelidade_destaque_titulo_visitante));
            fidelidadeSubtitulo.setVisibility(View.VISIBLE);
            fidelidadeSubtitulo.setText(R.string.fidelidade_destaque_subtitulo);
            fidelidadeDadosLayout.setVisibility(View.GONE);
            fidelidadeCarregandoLayout.setVisibility(View.GONE);
            fidelidadeBotao.setText(R.string.fidelidade_destaque_botao_texto_padrao);
        }
    }

    /**
     * Reveals shortcut views that exist in the layout; it runs after each highlight result,
     * success or failure, and setting VISIBLE again has no further effect.
     */
    public final void showOptionalLayouts() {
        // the parking shortcut only shows when the app declares a payment option
        if (estacionamentoViewId != 0) {
            try {
                // PAGAMENTO_DISPONIVEL is read from the manifest meta-data with
                // R.integer.sem_pagamento as default, so a missing key keeps the parking shortcut
                // hidden; any exception, such as absent meta-data leaving the bundle null, is
                // swallowed and the shortcut also stays hidden.
                ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;
                int pagamentoDisponivel = bundle.getInt("PAGAMENTO_DISPONIVEL", getResources().getInteger(R.integer.sem_pagamento));
                if (pagamentoDisponivel != getResources().getInteger(R.integer.sem_pagamento)) {
                    LinearLayout estacionamentoView = (LinearLayout) findViewById(estacionamentoViewId);
                    estacionamentoView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        if (siteViewId != 0) {
            // Site, WhatsApp and the presenter's shortcut are shown whenever their id exists, so
            // the layout must declare those views as LinearLayouts.
            LinearLayout siteView = (LinearLayout) findViewById(siteViewId);
            siteView.setVisibility(View.VISIBLE);
        }
        // The loyalty card's visibility comes from a boolean resource, independent of whether a
        // client is logged in.
        if (this.getResources().getBoolean(R.bool.destaque_fidelidade)) {
            fidelidadeLayout.setVisibility(View.VISIBLE);
        }
        if (whatsappViewId != 0) {
            LinearLayout whatsappView = (LinearLayout) findViewById(whatsappViewId);
            whatsappView.setVisibility(View.VISIBLE);
        }

        if (scardletViewId != 0) {
            LinearLayout scardletView = (LinearLayout) findViewById(scardletViewId);
            scardletView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each open method casts the item to its expected type, which throws ClassCastException on a
     * mismatch, logs "abrir_banner" when the tap came from a banner and "ver_item" otherwise, and
     * passes the item to its detail screen as an extra; banner must be non-null because it is
     * unboxed.
     */
    public final void openCupom(Object destaque, Boolean banner) {
        Cupom cupom = (Cupom) destaque;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_cupom)));
        // Coupons, events and promotions log their id under "item_id", while films and stores log
        // their name under "item_nome".
        bundle.putString("item_id", truncateText(String.valueOf(cupom.id)));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(VerCupomActivity.class).getClass());
        i.putExtra("cupom", cupom);
        startActivity(i);
    }

    /**
     * Same pattern as openCupom, with the event passed as the "evento" extra.
     */
    public final void openEvento(Object destaque, Boolean banner) {
        Evento evento = (Evento) destaque;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_evento)));
        bundle.putString("item_id", truncateText(String.valueOf(evento.id)));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(EventoActivity.class).getClass());
        i.putExtra("evento", evento);
        startActivity(i);

    }

    /**
     * Logs the film's name instead of an id, then passes the film as the "filme" extra.
     */
    public final void openFilme(Object destaque, Boolean banner) {
        Filme filme = (Filme) destaque;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_filme)));
        bundle.putString("item_nome", truncateText(filme.nome));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(FilmeActivity.class).getClass());
        i.putExtra("filme", filme);
        startActivity(i);
    }

    /**
     * Logs the store's name instead of an id, then passes the store as the "loja" extra.
     */
    public final void openLoja(Object destaque, Boolean banner) {
        Loja loja = (Loja) destaque;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_loja)));
        bundle.putString("item_nome", truncateText(loja.nome));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }
        Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(LojaActivity.class).getClass());
        i.putExtra("loja", loja);
        startActivity(i);
    }

    public final void openOferta(Object destaque, Boolean banner) {
        Oferta oferta = (Oferta) destaque;
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_oferta)));
        // The offer's id is logged under the "item_nome" key.
        bundle.putString("item_nome", truncateText(String.valueOf(oferta.id)));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }
        Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.registry.resolve(GaleriaFotosOfertaActivity.class).getClass());
        i.putExtra("oferta", oferta);
        // The gallery also gets veioDaListaOfertas set to false, and it is started from the
        // application context rather than from this activity.
        i.putExtra("veioDaListaOfertas", false);
        startActivity(i);
    }

    public final void openPromocao(Object destaque, Boolean banner) {
        Promocao promocao = (Promocao) destaque;

        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncateText(getString(R.string.ga_tela_inicial)));
        bundle.putString("item_tipo", truncateText(getString(R.string.ga_promocao)));
        bundle.putString("item_id", truncateText(String.valueOf(promocao.id)));
        if (banner) {
            AnalyticsLogger.logEvent(bundle, "abrir_banner");
        } else {
            AnalyticsLogger.logEvent(bundle, "ver_item");
        }

        // A promotion that needs a cpf goes through PromocaoIntents with the stored cpf, or ""
        // when the client JSON lacks it, and is started for a result with request code 1, which
        // the base class handles; otherwise PromocaoActivity opens directly with the promotion.
        if (promocao.exigeCpf) {
            JSONObject clienteObject;
            SharedPreferences clientePreferencias = this.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            try {
                // As in irParaFidelidade, a missing stored client yields an empty object, so the
                // cpf stays "".
                clienteObject = new JSONObject(clientePreferencias.getString("cliente_objeto", ""));
            } catch (JSONException e) {
                clienteObject = new JSONObject();
            }

            String token = ContextUtils.getToken(this);
            String cpf = "";
            try {
                if (!clienteObject.isNull("cpf")) {
                    cpf = clienteObject.getString("cpf");
                }
            } catch (JSONException e) {
                // ignore exception
            }

            Intent i = PromocaoIntents.criarIntentComCpf(this, promocao.codigo, token, cpf);
            this.startActivityForResult(i, 1);
        } else {
            Intent i = new Intent(this, RalratroPlazaApplication.registry.resolve(PromocaoActivity.class).getClass());
            i.putExtra("promocao", promocao);
            startActivity(i);
        }
    }

    /**
     * Returns a new animator on each call, so every RecyclerView gets its own instance; adds and
     * removes last 1000 ms, while move and change keep DefaultItemAnimator's defaults.
     */
    public static DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        return animator;
    }
}
