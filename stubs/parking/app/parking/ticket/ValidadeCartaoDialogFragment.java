package app.parking.ticket;

/**
 * Stand-in for the parking framework: the card expiry picker under the name its form uses.
 */
public class ValidadeCartaoDialogFragment extends CardExpiryDialog {
}
