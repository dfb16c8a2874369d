/*
 * Drives paged loading of the coupon list: onScroll copies the list position into the activity,
 * and onScrollStateChanged reads those values to detect a drag at the end of the list, advances
 * the right page counter, shows the loading footer and schedules a load 500 ms later.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

public final class CuponsScrollListener implements AbsListView.OnScrollListener {

    public final ListarCuponsActivity activity;

    public CuponsScrollListener(ListarCuponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.primeiroItemVisivel = firstVisibleItem;
        this.activity.quantidadeItensVisiveis = visibleItemCount;
        this.activity.totalItens = totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs the last item visible, state 1 (touch scroll) and a first visible item other than
        // 0; e.g. first 10 + visible 5 == total 15 passes.
        if (this.activity.primeiroItemVisivel + this.activity.quantidadeItensVisiveis == this.activity.totalItens && scrollState == 1 && this.activity.primeiroItemVisivel != 0) {
            // No search term with temMaisPaginas advances paginaAtual; a term with
            // temMaisPaginasBusca advances paginaBusca; anything else returns with nothing
            // scheduled.
            if (!this.activity.termoBusca.equals("") || !this.activity.temMaisPaginas) {
                if (!this.activity.termoBusca.equals("") && this.activity.temMaisPaginasBusca) {
                    this.activity.paginaBusca++;
                    if (this.activity.listaCupons.getFooterViewsCount() == 0) {
                        this.activity.listaCupons.addFooterView(this.activity.footerCarregando);
                    }
                } else {
                    return;
                }
            } else {
                this.activity.paginaAtual++;
                if (this.activity.listaCupons.getFooterViewsCount() == 0) {
                    this.activity.listaCupons.addFooterView(this.activity.footerCarregando);
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadTask(3, this), 500L);
        }
    }
}
