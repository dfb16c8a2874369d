package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

import app.parking.ticket.CardExpiryDialog;

/**
 * Stand-in for the parking framework: the card expiry picker under the name the NEPOS card form
 * uses, with the key of its argument; its cancel is ValidadeCartaoCancelListener.
 */
public class ValidadeCartaoDialogFragment extends CardExpiryDialog {

    public static final String VALIDADE = "validade";

    @Override
    protected DialogInterface.OnClickListener botaoCancelar() {
        return new ValidadeCartaoCancelListener(this, 0);
    }
}
