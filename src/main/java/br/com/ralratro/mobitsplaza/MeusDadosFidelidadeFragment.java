/*
 * Shows a loyalty client's plan, balances and validity, taken from a ClienteFidelidade built from
 * the activity, and keeps them current through two requests that report back to this fragment's
 * ConexaoListener callbacks. The configuration request starts once in onCreate; the client refresh
 * starts on every onResume, and both are cancelled by the matching teardown callback. A successful
 * refresh saves the client and redraws the views while they are visible. The configuration result
 * supplies a notice and a mobile-reader value for the host, which the callbacks cast to
 * ProgramaDeFidelidadeActivity. When the host intent carries flag_nova_nota_fidelidade, that
 * result also leads the host to its regulation or new-receipt screen.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import androidx.appcompat.app.AlertDialog;

import api.request.CancellableTask;
import connection.FidelidadeRequest;
import api.request.ConexaoListener;
import api.request.FidelidadeConfigRequest;

import analytics.Analytics;

import util.ContextUtils;

import model.Aviso;
import model.ClienteFidelidade;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MeusDadosFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    /**
     * Key of a boolean extra read from the host activity's intent in onCreate; absent extras leave
     * the flag false.
     */
    public static String ATUALIZAR_CLIENTE = "atualizar";

    protected TextView dataAtualizacao;
    protected LinearLayout layoutDados;
    protected LinearLayout layoutPlano;
    protected ProgressBar progressBar;
    protected ImageView botaoAtualizar;
    protected TextView plano;
    protected TextView nome;
    protected TextView saldo;
    protected TextView saldoExpirar;
    protected TextView dataExpiracao;
    protected TextView validade;
    protected Button botaoMostrarCartao;
    protected View validadeLayout;
    protected LinearLayout layoutAviso;
    protected TextView tituloAviso;
    protected TextView textoAviso;
    protected Button botaoExtrato;

    private FidelidadeRequest conexaoAtualizarCliente;
    private FidelidadeConfigRequest conexaoConfiguracoesFidelidade;

    private boolean atualizar;

    protected ClienteFidelidade cliente;
    private Aviso aviso;

    private MeusDadosListener meusDadosListener;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try {
            // The host must implement MeusDadosListener; any other context is rethrown as a
            // ClassCastException that names it, so attaching fails at once.
            meusDadosListener = (MeusDadosListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " deve implementar MeusDadosListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras come from the host activity's intent, not from fragment arguments.
        Bundle args = requireActivity().getIntent().getExtras();

        atualizar = false;
        if (args != null) {
            atualizar = args.getBoolean(ATUALIZAR_CLIENTE, false);
        }

        // The configuration download starts before any view exists, so its callbacks test
        // isVisible before touching views and keep the notice in a field for onResume to show.
        baixarConfiguracoes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.meus_dados_fidelidade_frag, container, false);

        botaoAtualizar = root.findViewById(R.id.fidelidade_botao_atualizar_dados);
        // Initial state of the refresh control: button shown, spinner gone;
        // mostrarAtualizandoDados and esconderAtualizandoDados swap the two.
        botaoAtualizar.setVisibility(View.VISIBLE);

        progressBar = root.findViewById(R.id.fidelidade_progress_atualizar_dados);
        progressBar.setVisibility(View.GONE);

        layoutDados = root.findViewById(R.id.fidelidade_layout_dados);
        layoutPlano = root.findViewById(R.id.fidelidade_layout_plano);
        plano = root.findViewById(R.id.fidelidade_dados_plano);
        nome = root.findViewById(R.id.fidelidade_dados_nome);
        saldo = root.findViewById(R.id.fidelidade_dados_saldo);
        saldoExpirar = root.findViewById(R.id.fidelidade_dados_saldo_expirar);
        dataExpiracao = root.findViewById(R.id.fidelidade_dados_data_expiracao);
        dataAtualizacao = root.findViewById(R.id.fidelidade_dados_ultima_atualizacao);
        validadeLayout = root.findViewById(R.id.validadeLayout);
        // This view is looked up by resource name at runtime instead of through R.id;
        // getIdentifier returns 0 when no id has that name.
        validade = root.findViewById(getResources().getIdentifier("fidelidade_dados_validade", "id", getActivity().getPackageName()));

        layoutAviso = root.findViewById(R.id.fidelidade_layout_aviso);
        tituloAviso = root.findViewById(R.id.fidelidade_titulo_aviso);
        textoAviso = root.findViewById(R.id.fidelidade_texto_aviso);

        botaoMostrarCartao = root.findViewById(R.id.fidelidade_botao_meu_cartao);
        botaoExtrato = root.findViewById(R.id.fidelidade_botao_extrato);

        return root;
    }

    @Override
    public void onDestroyView() {
        // The client refresh, started again by onResume, is cancelled before the views go away,
        // and the field is cleared so a later destroy does not cancel it twice.
        if (conexaoAtualizarCliente != null) {
            conexaoAtualizarCliente.cancelar();
            conexaoAtualizarCliente = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The configuration request is started once, in onCreate, so it lives until the fragment
        // goes.
        if (conexaoConfiguracoesFidelidade != null) {
            conexaoConfiguracoesFidelidade.cancelar();
            conexaoConfiguracoesFidelidade = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Stored data is drawn first so the screen is filled at once, then the refresh starts and
        // replaces it when it succeeds.
        preencherDados();

        atualizarCliente();

        // aviso is only set by the configuration success callback, so it shows here when that
        // result arrived before this resume.
        if (aviso != null) {
            mostrarAviso();
        } else {
            esconderAviso();
        }

        super.onResume();
        Analytics.registrarTela(requireActivity(), requireActivity().getString(R.string.ga_meus_dados_fidelidade));
    }

    public void preencherDados() {
        // The cliente field is replaced on every fill, including right after the success callback
        // assigns and saves the fetched client.
        cliente = new ClienteFidelidade(requireActivity());

        nome.setText(getString(R.string.bem_vindo_usuario, cliente.getNome()));

        // So exibe o plano e o botao do cartao se o cliente possuir um plano, senao ficam ocultos.
        if(cliente.getPlano() != null && !cliente.getPlano().isEmpty()) {
            // layoutPlano is null-checked but plano and botaoMostrarCartao are not, so the layout
            // must contain those two views.
            if (layoutPlano != null)
                layoutPlano.setVisibility(View.VISIBLE);
            plano.setText(cliente.getPlano());
            botaoMostrarCartao.setVisibility(View.VISIBLE);
        } else {
            if (layoutPlano != null)
                layoutPlano.setVisibility(View.GONE);
            botaoMostrarCartao.setVisibility(View.GONE);
        }

        // The validity row is optional in the layout; when present, the validade view is expected
        // alongside it.
        if(validadeLayout != null) {
            if (cliente.getValidade() != null && !cliente.getValidade().isEmpty()) {
                validadeLayout.setVisibility(View.VISIBLE);
                validade.setText(cliente.getValidade());
            }else{
                validadeLayout.setVisibility(View.GONE);
            }
        }

        // Only an empty string becomes a dash; a null date is not equal to "" and goes to setText
        // as it is.
        dataExpiracao.setText(!Objects.equals(cliente.getDataExpiracao(), "") ? cliente.getDataExpiracao() : "-");

        // Grouped thousands, at least one integer digit and at most two decimals in the default
        // locale's symbols: in an English locale 1234.567 becomes 1,234.57 and 50.0 becomes 50.
        DecimalFormat formatador = new DecimalFormat("#,##0.##");
        // Both balances default to a dash and are only overwritten when the client has an update
        // time and the value itself is not null.
        saldo.setText("-");
        saldoExpirar.setText("-");

        if (cliente.getAtualizadoEm() != null) {
            if (cliente.getSaldo() != null) {
                saldo.setText(formatador.format(cliente.getSaldo()));
            }
            if (cliente.getSaldoExpirar() != null) {
                saldoExpirar.setText(formatador.format(cliente.getSaldoExpirar()));
            }
            dataAtualizacao.setText(getString(R.string.informacoes_referentes_a, cliente.getAtualizadoEm()));
        } else {
            dataAtualizacao.setText(R.string.saldo_indisponivel);
        }

        // Each fill replaces the three listeners; the indexes 0, 1 and 2 are the only thing
        // telling them apart.
        botaoAtualizar.setOnClickListener(new FidelidadeClickListener(this, 0));
        botaoMostrarCartao.setOnClickListener(new FidelidadeClickListener(this, 1));
        botaoExtrato.setOnClickListener(new FidelidadeClickListener(this, 2));
    }


    public void atualizarCliente() {
        mostrarAtualizandoDados();
        // The request is kept in a field so onDestroyView can cancel it.
        conexaoAtualizarCliente = new FidelidadeRequest(this, ContextUtils.getToken(requireActivity()));
        conexaoAtualizarCliente.executar();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask conexao) {
        // Results arriving after the activity is gone or finishing are dropped without touching
        // any view.
        if(getActivity() == null || getActivity().isFinishing()) return;

        // Code -401 is tested before the request type, so it applies to either request. The dialog
        // cannot be cancelled and closes only through its OK listener. The session is cleared
        // right after it is shown.
        if(conexao.erro.codigo == -401) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.aviso);
            alert.setMessage(R.string.erro_sessao_expirada);
            alert.setPositiveButton(android.R.string.ok, new DialogOkListener(12, this));
            alert.setCancelable(false);
            alert.show();

            ContextUtils.limparSessao(requireContext());
        }
        else if (conexao instanceof FidelidadeRequest) {
            // isVisible is checked because the result can arrive after the view is hidden or
            // destroyed.
            if (isVisible())
                esconderAtualizandoDados();
        }
        else if(conexao instanceof FidelidadeConfigRequest) {
            if(meusDadosListener != null) {
                // This cast throws if the host is a MeusDadosListener other than
                // ProgramaDeFidelidadeActivity.
                ProgramaDeFidelidadeActivity activity = (ProgramaDeFidelidadeActivity) meusDadosListener;
                // In the new-receipt flow a failed configuration still dismisses the progress
                // dialog and goes straight to abrirNovaNota, without the regulation check done on
                // success.
                if (activity.getIntent().getBooleanExtra("flag_nova_nota_fidelidade", false)) {
                    Dialog dialog = activity.dialogProgresso;
                    if (dialog != null && dialog.isShowing()) {
                        activity.dialogProgresso.dismiss();
                    }
                    activity.abrirNovaNota();
                }
            }

            if (isVisible())
                esconderAviso();
        }
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask conexao) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (conexao instanceof FidelidadeRequest) {
            // The fetched client is saved even when the view is not visible, so the next
            // preencherDados can show it.
            cliente = (ClienteFidelidade)conexao.getResultado();
            cliente.salvar(getActivity());

            if (isVisible()) {
                esconderAtualizandoDados();
                preencherDados();
            }
        }
        else if(conexao instanceof FidelidadeConfigRequest) {

            // The configuration result is read as a map whose keys "aviso" and "leitor_mobile" are
            // taken from it below.
            HashMap<String, Object> map = (HashMap<String, Object>) conexao.getResultado();

            aviso = (Aviso) map.get("aviso");
            // When the view is hidden the notice is still stored and onResume shows it later
            // without the animation.
            if (isVisible() && aviso != null) {

                mostrarAvisoComAnimacao();
            }

            String leitorMobile = (String)map.get("leitor_mobile");
            if(meusDadosListener != null) {
                ProgramaDeFidelidadeActivity activity = (ProgramaDeFidelidadeActivity) meusDadosListener;
                // leitorMobile is handed to the host before the flag check, so it is set whatever
                // the flow.
                activity.leitorMobile = leitorMobile;
                if (activity.getIntent().getBooleanExtra("flag_nova_nota_fidelidade", false)) {
                    Dialog dialog = activity.dialogProgresso;
                    if (dialog != null && dialog.isShowing()) {
                        activity.dialogProgresso.dismiss();
                    }

                    // The stored client JSON is read from the "cliente" preferences; missing or
                    // unreadable JSON falls back to an empty object.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
                    JSONObject clienteJson;
                    try {
                        clienteJson = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
                    } catch (JSONException e) {
                        clienteJson = new JSONObject();
                    }

                    // A missing or non-boolean "regulamento_aceito" leaves this false, so the
                    // regulation screen is shown instead of the new receipt.
                    boolean regulamentoAceito = false;
                    try {
                        regulamentoAceito = clienteJson.getBoolean("regulamento_aceito");
                    } catch (JSONException e) {
                        // sem a informacao, o regulamento e considerado nao aceito
                    }

                    if (!regulamentoAceito) {
                        activity.mostrarRegulamento();
                    } else {
                        activity.abrirNovaNota();
                    }
                }
            }
        }
    }

    private void baixarConfiguracoes() {
        conexaoConfiguracoesFidelidade = new FidelidadeConfigRequest(this, ContextUtils.getToken(getActivity()));
        conexaoConfiguracoesFidelidade.executar();
    }

    private void mostrarAtualizandoDados() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the spinner shows.
        botaoAtualizar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void esconderAtualizandoDados() {
        botaoAtualizar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void mostrarAviso() {
        // Requires aviso to be non-null; both callers check it first.
        tituloAviso.setText(aviso.titulo);
        textoAviso.setText(aviso.texto);

        layoutAviso.setVisibility(View.VISIBLE);
    }

    private void mostrarAvisoComAnimacao() {
        mostrarAviso();

        final ViewTreeObserver vto = layoutAviso.getViewTreeObserver();
        // A new global layout listener is added on every call and is handed this fragment; it is
        // registered after the notice becomes visible, so it is notified once the notice is laid
        // out.
        vto.addOnGlobalLayoutListener(new AvisoLayoutListener(this));
    }

    private void esconderAviso() {
        layoutAviso.setVisibility(View.GONE);
    }


    public void irParaMeuCartao() {
        // The registry returns an object for MeuCartaoActivity and the intent starts that object's
        // runtime class.
        startActivity(new Intent(requireActivity(), RalratroPlazaApplication.registry.resolve(MeuCartaoActivity.class).getClass()));
    }

    public void irParaExtrato() {
        // Same lookup as irParaMeuCartao, resolved for ExtratoFidelidadeActivity.
        startActivity(new Intent(requireActivity(), RalratroPlazaApplication.registry.resolve(ExtratoFidelidadeActivity.class).getClass()));
    }
}
