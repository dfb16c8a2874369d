package androidx.activity;

import br.com.ralratro.zenvanex.NotaActivity;

/**
 * The app's own holder of a screen K (not an androidx class). As a Runnable, kind 17 brings the
 * notes pager's tab strip to the note it opened at.
 */
public final class i_2 implements Runnable {

    public final int kind;
    public final Object K;

    public i_2(int kind, Object target) {
        this.kind = kind;
        this.K = target;
    }

    @Override
    public void run() {
        NotaActivity activity = (NotaActivity) K;
        activity.tabLayout.setScrollPosition(activity.startPosition, 0f, true);
    }
}
