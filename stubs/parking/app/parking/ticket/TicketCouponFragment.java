package app.parking.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.zenvanex.DialogActionListener;

import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Stand-in for the parking framework: the applied parking coupon of a ticket, which can be removed
 * after a confirmation (DialogActionListener 6).
 */
public class TicketCouponFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MBCupomEstacionamentoWPS cupom = MBFrameworkEstacionamento.getInstance(requireContext()).getCupomEstacionamentoWPSAplicado();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setId(R.id.layout_cupom_aplicado);
        layout.setVisibility(cupom == null ? View.GONE : View.VISIBLE);
        TextView titulo = new TextView(requireContext());
        titulo.setText(cupom == null ? "" : cupom.getTitulo());
        Button remover = new Button(requireContext());
        remover.setText("Remover");
        remover.setOnClickListener(view -> new AlertDialog.Builder(requireContext()).setMessage("Remover o cupom?")
                .setPositiveButton(android.R.string.ok, new DialogActionListener(6, this)).setNegativeButton(android.R.string.cancel, null).show());
        layout.addView(titulo);
        layout.addView(remover);
        return layout;
    }
}
