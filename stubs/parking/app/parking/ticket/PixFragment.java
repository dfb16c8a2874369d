package app.parking.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dispatch.ClickHandler;

import pagamento.Pagamento;

/**
 * Stand-in for the parking framework's Pix screen (argument "pagamento"): the code to copy (its
 * button is ClickHandler 11), then the wait for the payment.
 */
public class PixFragment extends Fragment {

    public Pagamento pagamento;
    public TextView codigoView;
    public View actionsLayout;
    public View progressLayout;
    public TextView titleView;
    public TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pagamento = (Pagamento) requireArguments().getSerializable("pagamento");
        LinearLayout coluna = new LinearLayout(requireContext());
        coluna.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(requireContext());
        messageView = new TextView(requireContext());
        codigoView = new TextView(requireContext());
        codigoView.setText(pagamento.codigoPix);
        Button copiar = new Button(requireContext());
        copiar.setText("Copiar código");
        copiar.setOnClickListener(new ClickHandler(11, this));
        actionsLayout = copiar;
        progressLayout = new android.widget.ProgressBar(requireContext());
        progressLayout.setVisibility(View.GONE);
        for (View view : new View[]{titleView, messageView, codigoView, copiar, progressLayout}) {
            coluna.addView(view);
        }
        return coluna;
    }
}
