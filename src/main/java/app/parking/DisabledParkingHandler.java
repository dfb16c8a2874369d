/*
 * A payment gateway that always reports itself unavailable, built either with a null activity or
 * with the given one.
 */
package app.parking;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

/** Parking disabled. */
public final class DisabledParkingHandler extends PaymentGateway
{
    @Override
    public final boolean isAvailable(){ return false; }

    protected DisabledParkingHandler()
    {
        super(null);
    }

    public DisabledParkingHandler(RalratroBaseActivity activity)
    {
        super(activity);
    }
}
