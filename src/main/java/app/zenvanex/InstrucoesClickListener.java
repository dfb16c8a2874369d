/*
 * Drives the instruction screen's two buttons. Action 0 cancels with RESULT_CANCELED. Any other
 * action moves the pager one page forward, and moving past the last page logs the tutorial as seen
 * and finishes with RESULT_OK.
 */
package app.zenvanex;

public final class InstrucoesClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final br.com.ralratro.zenvanex.InstrucoesActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                activity.setResult(android.app.Activity.RESULT_CANCELED);
                activity.finish();
                return;
            default:
                // currentItem is the index of the next page. For example, with 3 pages on page 2
                // it is 3, which equals getCount, so the screen logs, returns RESULT_OK and
                // finishes.
                int currentItem = activity.viewPager.getCurrentItem() + 1;
                // moving past the last page closes the instructions
                if (currentItem == activity.adapter.getCount()) {
                    util.EventBundleBuilder bundleBuilder = util.EventBundleBuilder.getInstance(activity);
                    bundleBuilder.putResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_ga_categoria_promocao_ep, "categoria");
                    bundleBuilder.putString("item_nome", activity.promocao.titulo);
                    activity.analytics.logEvent(bundleBuilder.bundle, "exibir_tutorial");
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                }
                // This still runs after finish. ViewPager clamps an index past the end to the last
                // page.
                activity.viewPager.setCurrentItem(currentItem);
                return;
        }
    }

    public InstrucoesClickListener(br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity, int action) {
        this.action = action;
        this.activity = instrucoesActivity;
    }
}
