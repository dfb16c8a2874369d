package app.parking.ticket;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.zenvanex.ActionClickListener;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the parking framework's card expiry picker (argument "validade", "MM/YYYY"): month
 * and year; its OK (ActionClickListener 4) checks both and writes "MM/YYYY" into the form.
 * yearLabels holds a blank first entry before the years, which yearValues lists.
 */
public class CardExpiryDialog extends DialogFragment {

    public String errorMessage = "";
    public EditText monthField;
    public EditText yearField;
    public View dialogView;
    public final List<String> yearValues = new ArrayList<String>();
    public final List<String> yearLabels = new ArrayList<String>();
    public Object host;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        host = requireActivity();
        yearLabels.add("");
        int ano = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 15; i++) {
            yearValues.add(String.valueOf(ano + i));
            yearLabels.add(String.valueOf(ano + i));
        }
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        monthField = campo(layout, R.id.validade_cartao_mes_layout, "MM");
        yearField = campo(layout, R.id.validade_cartao_ano_layout, "AAAA");
        String validade = getArguments() == null ? null : getArguments().getString("validade");
        if (validade != null && validade.contains("/")) {
            monthField.setText(validade.substring(0, validade.indexOf('/')));
            yearField.setText(validade.substring(validade.indexOf('/') + 1));
        }
        dialogView = layout;
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(layout)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, botaoCancelar()).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(4, this)));
        return dialog;
    }

    /**
     * What the cancel button does besides closing the picker.
     */
    protected DialogInterface.OnClickListener botaoCancelar() {
        return null;
    }

    private EditText campo(LinearLayout layout, int id, String dica) {
        TextInputLayout caixa = new TextInputLayout(requireContext());
        caixa.setId(id);
        EditText campo = new EditText(caixa.getContext());
        campo.setHint(dica);
        caixa.addView(campo);
        layout.addView(caixa);
        return campo;
    }
}
