/*
 * Fills the inherited coupon ListView with loyalty coupons fetched from the server. onViewCreated
 * shows the loading layout and starts ConexaoCuponsFidelidade. The success callback wraps the
 * returned list in a new CuponsAdapter and binds it through the inherited listar. A failure hides
 * the list and shows either a session-expired alert for -401 or a Snackbar. The request is
 * cancelled in onDestroyView.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import request.ConexaoCuponsFidelidade;
import api.request.ConexaoListener;

import analytics.Analytics;
import com.google.android.material.snackbar.Snackbar;
import model.Cupom;
import androidx.appcompat.app.AlertDialog;
import util.ContextUtils;

import java.util.ArrayList;

public class ListarCuponsFidelidadeFragment extends ListarCuponsFragment implements ConexaoListener {

    private ArrayList<Cupom> listaDeCupons;
    private RelativeLayout progressBarLayout;
    private ConexaoCuponsFidelidade conexao;

    private void baixarCuponsFidelidade() {

        mostrarCarregando();
        this.conexao = new ConexaoCuponsFidelidade(this, ContextUtils.getToken(getActivity()));
        this.conexao.executar();
    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);
        // Making the list visible here means each callback has to set the list's final visibility
        // after calling this: the error path hides it again, and the success path keeps it only
        // when coupons came back.
        lista.setVisibility(View.VISIBLE);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask tarefa) {
        // Views are updated only while the host activity is not finishing.
        if (requireActivity() != null && !requireActivity().isFinishing()) {
            esconderCarregando();
            lista.setVisibility(View.GONE);
            //Se a sessão expirou, avisa o usuário e limpa a sessão
            if (tarefa.erro.codigo == -401) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(requireContext());
                alerta.setTitle(R.string.aviso);
                alerta.setMessage(R.string.erro_sessao_expirada);
                alerta.setPositiveButton(android.R.string.ok, new DialogOkListener(7, this));
                alerta.setCancelable(false);
                alerta.show();
                ContextUtils.limparSessao(requireContext());
            } else
                Snackbar.make(requireView(), R.string.nao_possivel_obter_cupons_fidelidade, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask tarefa) {
        if (requireActivity() != null && !requireActivity().isFinishing()) {
            esconderCarregando();
            // Unchecked cast of the task result, which is assumed non-null because size() is
            // called on it next.
            listaDeCupons = (ArrayList<Cupom>) tarefa.getResultado();
            if (listaDeCupons.size() > 0)
                lista.setVisibility(View.VISIBLE);
            else
                lista.setVisibility(View.GONE);

            // This replaces the inherited adapter field, and listar binds it together with the
            // item click listener.
            adapter = getCuponsAdapter(listaDeCupons);
            listar();
        }
    }

    public void mostrarCarregando() {
        progressBarLayout.setVisibility(View.VISIBLE);
        lista.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_cupons_fidelidade_frag, container, false);

        // Assigns the inherited lista from this fragment's own layout, so the superclass's listar
        // binds to this view.
        lista = (ListView) view.findViewById(android.R.id.list);
        lista.setScrollingCacheEnabled(false);

        progressBarLayout = (RelativeLayout) view.findViewById(R.id.cupons_fidelidade_progressbar);

        // Unlike the modalidade fragment, this one records the screen when the view is created
        // rather than on each resume.
        Analytics.registrarTela(requireActivity(), requireActivity().getApplication().getString(R.string.ga_cupons_fidelidade));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (conexao != null) {
            conexao.cancelar();
            conexao = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset before each download so a recreated view starts empty until the result arrives.
        listaDeCupons = new ArrayList<>();
        baixarCuponsFidelidade();
    }

}
