package app.parking.ticket;

/**
 * Stand-in for the parking framework: the card expiry picker under the name its expiry field's
 * ClickHandler uses.
 */
public class ValidadeCartaoDialogFragment extends br.com.ralratro.mobitsplaza.ValidadeCartaoDialogFragment {
}
