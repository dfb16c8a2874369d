/*
 * Builds the loyalty statement view from a ClienteFidelidade created from the fragment's context.
 * It has one inflated row per statement item, the final balance, and a footer with the plan,
 * validity, expiry date, points about to expire and lifetime totals. onCreateView inflates the
 * layout and hands it to preencherTela, which fills the list and balance and then calls
 * preencherRodape for the footer. All numbers share one DecimalFormat, and several missing values
 * become a dash or zero. The TextView fields are assigned while the view is filled, so they stay
 * null until onCreateView has run.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import model.ClienteFidelidade;
import fidelidade.ItemExtratoFidelidade;

public class ExtratoFidelidadeFragment extends RalratroPlazaFragment {

    protected TextView dataExpiracao;

    protected TextView saldo;

    protected TextView validade;

    protected TextView plano;

    protected TextView saldoExpirar;

    protected TextView totalExpirado;

    protected TextView totalUtilizado;

    protected TextView totalAcumulado;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return preencherTela(layoutInflater.inflate(R.layout.extrato_fidelidade_frag, viewGroup, false));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View preencherTela(View view) {
        ClienteFidelidade clienteFidelidade = new ClienteFidelidade(requireContext());
        // The pattern #,##0.## groups thousands and keeps at most two decimals, dropping trailing
        // zeros. With English symbols, 1234.5 becomes 1,234.5, 1000.0 becomes 1,000 and 2.345
        // becomes 2.34, because the default rounding is half-even. Grouping and decimal marks
        // follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fidelidade_layout_extrato);
        // A null statement skips the list, but the balance and footer are still filled.
        if (clienteFidelidade.obterExtrato() != null) {
            Iterator it = clienteFidelidade.obterExtrato().iterator();
            while (it.hasNext()) {
                ItemExtratoFidelidade itemExtratoFidelidade = (ItemExtratoFidelidade) it.next();
                // Each row is inflated without a parent and then appended to the container, so
                // rows keep statement order.
                View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.item_extrato_fidelidade, (ViewGroup) null);
                TextView textView = (TextView) inflate.findViewById(R.id.fidelidade_extrato_item);
                String descricao = itemExtratoFidelidade.descricao;
                // A null or empty description shows the fixed no-description text instead of a
                // blank row.
                if (descricao == null || descricao.isEmpty()) {
                    textView.setText(R.string.erro_extrato_sem_descricao);
                } else {
                    textView.setText(itemExtratoFidelidade.descricao);
                }
                // The date line is the item's date alone, or the date followed by " | ", the
                // expira_em text, a space and the expiry when the item has one.
                StringBuilder builder = new StringBuilder(itemExtratoFidelidade.data);
                if (itemExtratoFidelidade.expiracao != null) {
                    builder.append(" | ");
                    builder.append(getString(R.string.expira_em));
                    builder.append(" ");
                    builder.append(itemExtratoFidelidade.expiracao);
                }
                ((TextView) inflate.findViewById(R.id.fidelidade_extrato_data)).setText(builder.toString());
                TextView pontosView = (TextView) inflate.findViewById(R.id.fidelidade_extrato_pontos);
                // A null point value shows "-" rather than 0, so an item without points can be
                // told apart from one worth zero.
                Double pontos = itemExtratoFidelidade.pontos;
                if (pontos != null) {
                    pontosView.setText(decimalFormat.format(pontos));
                } else {
                    pontosView.setText("-");
                }
                linearLayout.addView(inflate);
            }
        }
        TextView saldoView = (TextView) view.findViewById(R.id.fidelidade_saldo_final);
        this.saldo = saldoView;
        // The final balance follows the same rule: the formatted value, or "-" when it is null.
        saldoView.setText(clienteFidelidade.getSaldo() != null ? decimalFormat.format(clienteFidelidade.getSaldo()) : "-");
        preencherRodape(view, decimalFormat, clienteFidelidade);
        return view;
    }

    public void preencherRodape(View view, DecimalFormat decimalFormat, ClienteFidelidade clienteFidelidade) {
        TextView planoView = (TextView) view.findViewById(R.id.fidelidade_plano);
        this.plano = planoView;
        String nomePlano = clienteFidelidade.getPlano();
        // dados is the raw JSON behind the client, and it is the only source for the three
        // lifetime totals below.
        JSONObject dados = clienteFidelidade.dados;
        planoView.setText(nomePlano);
        this.validade = (TextView) view.findViewById(R.id.fidelidade_validade);
        View validadeLayout = view.findViewById(R.id.validadeLayout);
        // The validity row is hidden when the validity is null or empty.
        if (clienteFidelidade.getValidade() == null || clienteFidelidade.getValidade().isEmpty()) {
            validadeLayout.setVisibility(View.GONE);
        } else {
            validadeLayout.setVisibility(View.VISIBLE);
            this.validade.setText(clienteFidelidade.getValidade());
        }
        TextView dataExpiracaoView = (TextView) view.findViewById(R.id.fidelidade_data_expiracao);
        this.dataExpiracao = dataExpiracaoView;
        dataExpiracaoView.setText(clienteFidelidade.getDataExpiracao());
        this.saldoExpirar = (TextView) view.findViewById(R.id.fidelidade_saldo_expirar);
        this.saldoExpirar.setText(decimalFormat.format(clienteFidelidade.getSaldoExpirar()));
        TextView totalAcumuladoView = (TextView) view.findViewById(R.id.fidelidade_total_acumulado);
        this.totalAcumulado = totalAcumuladoView;
        // Each of the three totals starts at 0. It keeps 0 when its key is missing, holds JSON
        // null, or holds a value getDouble cannot read as a number, since the JSONException is
        // swallowed. For example {"pontos_acumulados": 150.5} shows 150.5, while
        // {"pontos_acumulados": "abc"} shows 0.
        Double pontosAcumulados = Double.valueOf(0.0d);
        try {
            if (!dados.isNull("pontos_acumulados")) {
                pontosAcumulados = Double.valueOf(dados.getDouble("pontos_acumulados"));
            } else {
                pontosAcumulados = Double.valueOf(0.0d);
            }
        } catch (JSONException e) {
        }
        totalAcumuladoView.setText(decimalFormat.format(pontosAcumulados));
        TextView totalExpiradoView = (TextView) view.findViewById(R.id.fidelidade_total_expirado);
        this.totalExpirado = totalExpiradoView;
        Double pontosExpirados = Double.valueOf(0.0d);
        try {
            // Same rule as the accumulated total, applied to pontos_expirados.
            if (!dados.isNull("pontos_expirados")) {
                pontosExpirados = Double.valueOf(dados.getDouble("pontos_expirados"));
            } else {
                pontosExpirados = Double.valueOf(0.0d);
            }
        } catch (JSONException e) {
        }
        totalExpiradoView.setText(decimalFormat.format(pontosExpirados));
        TextView totalUtilizadoView = (TextView) view.findViewById(R.id.fidelidade_total_utilizado);
        this.totalUtilizado = totalUtilizadoView;
        Double pontosUtilizados = Double.valueOf(0.0d);
        try {
            // Same rule again, applied to pontos_utilizados.
            if (!dados.isNull("pontos_utilizados")) {
                pontosUtilizados = Double.valueOf(dados.getDouble("pontos_utilizados"));
            } else {
                pontosUtilizados = Double.valueOf(0.0d);
            }
        } catch (JSONException e) {
        }
        totalUtilizadoView.setText(decimalFormat.format(pontosUtilizados));
    }
}
