package app.parking.ticket;

import android.os.CountDownTimer;

import br.com.ralratro.mbframeworkestacionamento.ExibirSiteNeposActivity;

/**
 * Stand-in for the parking framework: the NEPOS payment page's time limits. The primary one (0)
 * closes the page after five minutes; the secondary one (1) counts the pages that took over a
 * minute.
 */
public class RedirectTimer extends CountDownTimer {

    public final ExibirSiteNeposActivity activity;
    public final int kind;

    public RedirectTimer(ExibirSiteNeposActivity activity, int kind) {
        super(kind == 0 ? 300000L : 60000L, 1000L);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTick(long restante) {
    }

    @Override
    public void onFinish() {
        if (kind == 0) {
            activity.finish();
        } else {
            ExibirSiteNeposActivity.counter++;
        }
    }
}
