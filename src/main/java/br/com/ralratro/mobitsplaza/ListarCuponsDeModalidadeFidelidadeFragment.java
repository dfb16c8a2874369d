/*
 * Loads loyalty coupons grouped by modalidade and shows them as a single list, or as a carousel of
 * modalidades above a coupon list. onViewCreated resets modalidades and starts
 * ConexaoCuponsModalidade. The success callback reads the "cupons_modalidade" list and the
 * "modalidade_cliente" entry from the result map, chooses the layout in
 * tratarExibicaoCuponsEModalidade and shows the client's aviso. With more than one modalidade the
 * carousel is built and the client's modalidade preselected. Each selection sends an analytics
 * event, then posts a positioning task and a display task to the carousel view. Coupons are shown
 * unlocked only in the modalidade whose codigo matches the client's, and the request is cancelled
 * in onDestroyView.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.componente.CustomLinearLayoutManager;

import api.request.CancellableTask;
import request.ConexaoCuponsModalidade;
import api.request.ConexaoListener;

import adapter.CuponsModalidadeAdapter;
import adapter.CuponsModalidadeListener;
import adapter.ModalidadesAdapter;
import analytics.Analytics;
import carrossel.PosicionarCarrossel;
import model.Cupom;
import cliente.Modalidade;
import cliente.ModalidadeCliente;
import androidx.appcompat.app.AlertDialog;
import listener.CarrosselListener;
import ui.ExibirModalidade;
import util.ContextUtils;
import view.CarrosselTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListarCuponsDeModalidadeFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    public ModalidadesAdapter modalidadesAdapter;
    public RecyclerView modalidadesRecycleView;

    //Campos
    private RecyclerView cuponsModalidadeRecyclerView;
    private TextView subtituloModalidade;
    private CuponsModalidadeAdapter listaCuponsModalidadesAdapter;
    private RelativeLayout progressBarLayout;
    /**
     * Set by the success callback from the result map and possibly null, which is why every reader
     * checks it for null.
     */
    private ModalidadeCliente modalidadeCliente;
    private LinearLayout layoutAviso;
    private TextView textoAviso;
    private LinearLayout meusCuponsLayout;
    private LinearLayout semCuponsLayoutWrapper;
    /**
     * Emptied in onViewCreated and then replaced by the list from the server result. Positions
     * passed to tratarSelecionouModalidade index into it.
     */
    private ArrayList<Modalidade> modalidades;
    private ConexaoCuponsModalidade conexao;
    private LinearLayout modalidadesLayout;

    // Métodos
    private void baixarCuponsBeneficiosFidelidade() {

        // The loading layout is shown before the request starts and hidden again at the start of
        // either callback.
        mostrarCarregando();
        this.conexao = new ConexaoCuponsModalidade(this, ContextUtils.getToken(getActivity()));
        this.conexao.executar();
    }

    private void esconderAviso(){
        layoutAviso.setVisibility(View.GONE);
    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);
    }

    private void exibirAviso(){
        // Reads modalidadeCliente without a null check, so it depends on
        // tratarAvisoModalidadeCliente having checked it and the aviso first.
        textoAviso.setText(modalidadeCliente.aviso);
        layoutAviso.setVisibility(View.VISIBLE);
    }

    private void exibirLayoutSemCupons(){
        this.cuponsModalidadeRecyclerView.setVisibility(View.GONE);
        semCuponsLayoutWrapper.setVisibility(View.VISIBLE);
    }

    private void exibirLayoutSemModalidades() {
        // With no modalidade to choose, the carousel area is hidden along with the coupon list,
        // leaving only the empty-coupons layout.
        this.modalidadesLayout.setVisibility(View.GONE);
        exibirLayoutSemCupons();
    }

    /**
     * Selects the entry whose codigo matches the client's modalidade, ignoring case, and returns
     * at the first match. With no match or no client modalidade the first item is selected, once.
     * An empty list selects nothing.
     */
    private void irParaPosicaoDoCliente(){
        for (int i = 0; i < modalidades.size(); i++) {
            if(modalidadeCliente != null && modalidadeCliente.codigoModalidade != null && modalidadeCliente.codigoModalidade.equalsIgnoreCase(modalidades.get(i).codigo)){
                tratarSelecionouModalidade(i);
                return;
            }
        }
        if (!modalidades.isEmpty())
            tratarSelecionouModalidade(0);
    }

    private boolean isModalidadeDesbloqueada(Modalidade modalidade){
        // A null modalidade or no client modalidade counts as locked. Otherwise codigo is compared
        // ignoring case, so "ABC" unlocks "abc".
        if(modalidade != null && modalidadeCliente != null)
            return modalidade.codigo.equalsIgnoreCase(modalidadeCliente.codigoModalidade);
        return false;
    }

    // Chamado pelo listener de cliques do carrossel
    public static void aoClicarNoCarrossel(ListarCuponsDeModalidadeFidelidadeFragment fragment, View v, int posicao) {
        // Forwards a carousel tap to the private handler, which selects by position alone.
        fragment.selecionarModalidadeNoCarrossel(v, posicao);
    }

    private void selecionarModalidadeNoCarrossel(View v, int posicao){
        tratarSelecionouModalidade(posicao);
    }

    private void mostrarCarregando() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void tratarAvisoModalidadeCliente(){
        // The aviso is hidden when there is no client modalidade or its text is null or empty.
        // Otherwise it is shown.
        if(modalidadeCliente == null || modalidadeCliente.aviso == null || modalidadeCliente.aviso.isEmpty())
            esconderAviso();
        else
            exibirAviso();
    }

    private void tratarExibicaoCuponsEModalidade(){
        // The caller only runs this with at least one modalidade. With exactly one there is no
        // carousel: no coupons and no subtitle shows the empty layout, no coupons with a subtitle
        // shows the subtitle above the empty layout, and coupons show the list with that
        // modalidade's lock state. Two or more build the carousel.
        if (modalidades.size() == 1) {
            if (modalidades.get(0).cupons == null || modalidades.get(0).cupons.isEmpty()) {
                if (modalidades.get(0).subtitulo == null || modalidades.get(0).subtitulo.isEmpty()) {
                    exibirLayoutSemModalidades();
                } else {
                    subtituloModalidade.setText(modalidades.get(0).subtitulo);
                    subtituloModalidade.setVisibility(View.VISIBLE);
                    modalidadesRecycleView.setVisibility(View.GONE);
                    exibirLayoutSemCupons();
                }
            } else {
                criarListaDeCuponsModalidades(modalidades.get(0).cupons, isModalidadeDesbloqueada(modalidades.get(0)));
                if (modalidades.get(0).subtitulo != null && !modalidades.get(0).subtitulo.isEmpty()) {
                    subtituloModalidade.setText(modalidades.get(0).subtitulo);
                    subtituloModalidade.setVisibility(View.VISIBLE);
                }
            }
        } else {
            criarCarrosselModalidades();
        }
    }

    /**
     * Subtitle and coupon list are both reset for the given modalidade, so a subtitle or list left
     * from the previous selection is hidden or replaced rather than kept.
     */
    public final void tratarExibicaoModalidade(Modalidade modalidade) {
        if (modalidade.subtitulo != null && !modalidade.subtitulo.isEmpty()) {
            subtituloModalidade.setText(modalidade.subtitulo);
            subtituloModalidade.setVisibility(View.VISIBLE);
        } else {
            subtituloModalidade.setVisibility(View.GONE);
        }
        ArrayList<Cupom> cupons = modalidade.cupons;
        if (cupons != null && !cupons.isEmpty()) {
            semCuponsLayoutWrapper.setVisibility(View.GONE);
            criarListaDeCuponsModalidades(cupons, isModalidadeDesbloqueada(modalidade));
        } else {
            exibirLayoutSemCupons();
        }
    }

    private void tratarSelecionouModalidade(int posicao){
        // posicao must be a valid index into modalidades, or get throws.
        Modalidade modalidade = modalidades.get(posicao);

        Bundle params = new Bundle();
        params.putString("categoria", truncarFirebase(getString(R.string.ga_cupom_fidelidade)));
        params.putString("item_nome", truncarFirebase(modalidade.nome));
        getmFirebaseAnalytics().logEvent(params, "filtrar_lista");

        // Both tasks go through View.post, so they run on the UI thread after the current pass and
        // in the order posted: positioning first, then display.
        modalidadesRecycleView.post(new PosicionarCarrossel(posicao, 4, this));
        modalidadesRecycleView.post(new ExibirModalidade(this, posicao, modalidade, 13));
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask tarefa) {
        // Views are touched only while the host activity is not finishing. The "Meus cupons" entry
        // stays hidden after any error.
        if (requireActivity() != null && !requireActivity().isFinishing()) {
            esconderCarregando();
            meusCuponsLayout.setVisibility(View.GONE);
            //Se a sessão expirou, avisa o usuário e limpa a sessão
            if (tarefa.erro.codigo == -401) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
                alerta.setTitle(R.string.aviso);
                alerta.setMessage(R.string.erro_sessao_expirada);
                alerta.setPositiveButton(android.R.string.ok, new DialogOkListener(6, this));
                alerta.setCancelable(false);
                alerta.show();
                ContextUtils.limparSessao(requireContext());
            } else
                exibirLayoutSemCupons();
        }
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask tarefa) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            esconderCarregando();

            Map<String, Object> resultado = new HashMap<>();
            // Unchecked casts: the result is assumed to be a map holding the modalidade list and
            // the client modalidade under these two keys.
            resultado = (Map) tarefa.getResultado();
            modalidadeCliente = new ModalidadeCliente();
            modalidades = (ArrayList<Modalidade>) resultado.get("cupons_modalidade");
            // This overwrites the object created two lines above with the map value, which may be
            // null.
            modalidadeCliente = (ModalidadeCliente) resultado.get("modalidade_cliente");

            // A null or empty list skips the layout choice and shows the no-modalidades layout.
            if (modalidades != null && modalidades.size() > 0)
                tratarExibicaoCuponsEModalidade();
            else
                exibirLayoutSemModalidades();

            tratarAvisoModalidadeCliente();
            // The "Meus cupons" entry becomes visible only after a successful load.
            meusCuponsLayout.setVisibility(View.VISIBLE);

        }
    }

    public void criarCarrosselModalidades() {
        this.modalidadesRecycleView.setVisibility(View.VISIBLE);
        requireContext();
        this.modalidadesRecycleView.setLayoutManager(new CustomLinearLayoutManager());
        // Carousel taps are detected by CarrosselTouchListener and passed to this fragment through
        // CarrosselListener.
        this.modalidadesRecycleView.addOnItemTouchListener(new CarrosselTouchListener(requireContext(), new CarrosselListener(14, this)));
        modalidadesAdapter = getModalidadesAdapter(requireContext(), modalidades, modalidadeCliente);
        this.modalidadesRecycleView.setAdapter(modalidadesAdapter);
        // Preselection runs after the adapter is attached, so the posted positioning task finds
        // the items in place.
        irParaPosicaoDoCliente();
    }

    public void criarListaDeCuponsModalidades(ArrayList<Cupom> cupons, boolean isDesbloqueada) {

        this.cuponsModalidadeRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one each time. isDesbloqueada is passed through as the
        // lock state, and coupon callbacks go to a CallbackDispatcher bound to this fragment.
        listaCuponsModalidadesAdapter = getCuponsDeModalidadesAdapter(requireContext(), cupons, isDesbloqueada, getListaCuponsModalidadesAdapterInterface());
        this.cuponsModalidadeRecyclerView.setAdapter(listaCuponsModalidadesAdapter);
    }

    public CuponsModalidadeAdapter getCuponsDeModalidadesAdapter(Context context, ArrayList<Cupom> cupons,boolean isDesbloqueada, CuponsModalidadeListener listener){

        CuponsModalidadeAdapter adapter = new CuponsModalidadeAdapter(context, cupons, isDesbloqueada, listener);
        return adapter;
    }

    public CuponsModalidadeListener getListaCuponsModalidadesAdapterInterface(){
        return new CallbackDispatcher(5, this);
    }

    public ModalidadesAdapter getModalidadesAdapter(Context context, ArrayList<Modalidade> modalidades, ModalidadeCliente modalidadeCliente){
        ModalidadesAdapter adapter = new ModalidadesAdapter(context, modalidades, modalidadeCliente);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callbacks and helpers all use the views looked up here, so they rely on onCreateView
        // having run.
        View view = inflater.inflate(R.layout.lista_cupons_beneficios_fidelidade_frag, container, false);

        progressBarLayout = (RelativeLayout) view.findViewById(R.id.cupons_beneficios_fidelidade_progressbar);
        layoutAviso = (LinearLayout) view.findViewById(R.id.cupons_beneficios_fidelidade_layout_aviso);
        textoAviso = (TextView) view.findViewById(R.id.cupons_beneficios_fidelidade_texto_aviso);

        modalidadesRecycleView = view.findViewById(R.id.modalidades_recycle_view);
        cuponsModalidadeRecyclerView = view.findViewById(R.id.cupons_modalidades_recycler_view);
        semCuponsLayoutWrapper = view.findViewById(R.id.sem_cupom_layout_wrapper);
        subtituloModalidade = view.findViewById(R.id.subtitulo_modalidade);
        modalidadesLayout = view.findViewById(R.id.modalidades_layout);
        meusCuponsLayout = (LinearLayout) view.findViewById(R.id.cupons_beneficios_fidelidade_layout_meus_cupons);

        // Tapping anywhere on the "Meus cupons" layout opens the user's loyalty coupons.
        meusCuponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verMeusCuponsFidelidade();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled and dropped with the view, because its callbacks write to the
        // views found in onCreateView.
        if (conexao != null) {
            conexao.cancelar();
            conexao = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is recorded on every resume, not only on first display.
        Analytics.registrarTela(requireActivity(), requireActivity().getApplication().getString(R.string.ga_cupons_fidelidade));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is reset before each download, so a recreated view never starts with the
        // previous result.
        modalidades = new ArrayList<>();
        baixarCuponsBeneficiosFidelidade();
    }

    public void verMeusCuponsFidelidade(){
        // The activity class is resolved through the application registry, and the extra flags the
        // list as loyalty benefits.
        Intent it = new Intent(requireContext(), RalratroPlazaApplication.registry.resolve(ListarMeusCuponsActivity.class).getClass());
        it.putExtra("fidelidade_beneficios", true);
        startActivity(it);
    }

}
