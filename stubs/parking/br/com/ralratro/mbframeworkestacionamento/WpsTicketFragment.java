package br.com.ralratro.mbframeworkestacionamento;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the parking framework's WPS ticket screen: the ticket number typed opens its
 * payment (PagarTicketWPSActivity), resuming the pending Pix given in the arguments.
 */
public class WpsTicketFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout coluna = new LinearLayout(requireContext());
        coluna.setOrientation(LinearLayout.VERTICAL);
        EditText campo = new EditText(requireContext());
        Button pagar = new Button(requireContext());
        pagar.setText("Consultar");
        pagar.setOnClickListener(view -> abrir(new PagarTicketWPSActivity.Ticket(campo.getText().toString(), 0)));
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

    private void abrir(PagarTicketWPSActivity.Ticket ticket) {
        startActivity(new Intent(requireContext(), PagarTicketWPSActivity.class).putExtra("ticket", ticket));
    }
}
