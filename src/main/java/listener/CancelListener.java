/*
 * Dialog cancel handler that stops the pending request of the screen that owns the dialog. The
 * tipo decides which type alvo is cast to and which request field is read from it.
 */
package listener;

import android.content.DialogInterface;

import app.parking.ticket.LinkcTicketFragment;
import app.parking.ticket.NeposTicketFragment;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;

/**
 * Cancelling a loading dialog stops the request it waits for: the ticket query of the Linkc (3)
 * or NEPOS (4) ticket screen, or the home screen's highlights (9).
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final int tipo;
    public final Object alvo;

    public CancelListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any tipo other than 3 or 4 takes the default branch, so in that case alvo must be a
        // DestaquesActivity or the cast throws.
        switch (tipo) {
            case 3:
                LinkcTicketFragment linkc = (LinkcTicketFragment) alvo;
                // A null task means no query was started, so there is nothing to stop.
                if (linkc.queryTask != null) {
                    linkc.queryTask.cancel(true);
                }
                break;
            case 4:
                NeposTicketFragment nepos = (NeposTicketFragment) alvo;
                if (nepos.queryTask != null) {
                    nepos.queryTask.cancel(true);
                }
                break;
            default:
                DestaquesActivity destaques = (DestaquesActivity) alvo;
                if (destaques.destaquesRequest != null) {
                    // The highlights request is stopped through its own cancelar method rather
                    // than cancel(true).
                    destaques.destaquesRequest.cancelar();
                }
        }
    }
}
