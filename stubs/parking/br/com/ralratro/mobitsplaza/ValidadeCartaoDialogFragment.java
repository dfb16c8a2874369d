package br.com.ralratro.mobitsplaza;

import app.parking.ticket.CardExpiryDialog;

/**
 * Stand-in for the parking framework: the card expiry picker under the name the NEPOS card form
 * uses, with the key of its argument.
 */
public class ValidadeCartaoDialogFragment extends CardExpiryDialog {

    public static final String VALIDADE = "validade";
}
