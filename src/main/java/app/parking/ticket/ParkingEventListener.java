package app.parking.ticket;

/**
 * The parking framework's events of a payment flow; the app answers them through a proxy.
 */
public interface ParkingEventListener {
}
