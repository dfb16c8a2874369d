package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import consulta.ConsultaCallback;
import consulta.ConsultaResult;
import consulta.WpsConsultaTask;

/**
 * Stand-in for the parking framework's WPS ticket screen: the ticket number typed is queried on the
 * provider's server and opens its payment (PagarTicketWPSActivity); an unknown ticket is refused.
 * A pending Pix given in the arguments is resumed.
 */
public class WpsTicketFragment extends Fragment implements ConsultaCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout coluna = new LinearLayout(requireContext());
        coluna.setOrientation(LinearLayout.VERTICAL);
        EditText campo = new EditText(requireContext());
        Button pagar = new Button(requireContext());
        pagar.setText("Consultar");
        pagar.setOnClickListener(view -> new WpsConsultaTask(this, campo.getText().toString()).start());
        coluna.addView(campo);
        coluna.addView(pagar);
        return coluna;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PagarTicketWPSActivity.Ticket pendente = (PagarTicketWPSActivity.Ticket) requireArguments().getSerializable("pendente");
        if (pendente != null) {
            abrir(pendente);
        }
    }

    @Override
    public void onConsultaSuccess(ConsultaResult result) {
        abrir((PagarTicketWPSActivity.Ticket) result.response);
    }

    @Override
    public void onConsultaError(ConsultaResult result) {
        new AlertDialog.Builder(requireContext()).setMessage(result.error.code == -404
                ? R.string.mb_erro_conexao_ticket_nao_encontrado : R.string.mb_erro_conexao_consultar_ticket)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private void abrir(PagarTicketWPSActivity.Ticket ticket) {
        startActivity(new Intent(requireContext(), PagarTicketWPSActivity.class).putExtra("ticket", ticket));
    }
}
