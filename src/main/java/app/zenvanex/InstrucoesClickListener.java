package app.zenvanex;

/**
 * Handles the close and next buttons of the instructions screen. action 0 closes with result 0;
 * any other value advances.
 */
public final class InstrucoesClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final br.com.ralratro.zenvanex.InstrucoesActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity = this.activity;
                instrucoesActivity.setResult(0);
                instrucoesActivity.finish();
                return;
            default:
                br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity2 = this.activity;
                int currentItem = instrucoesActivity2.viewPager.getCurrentItem() + 1;
                // moving past the last page closes the instructions
                if (currentItem == instrucoesActivity2.adapter.c()) {
                    util.EventBundleBuilder bundleBuilder = util.EventBundleBuilder.getInstance(instrucoesActivity2);
                    bundleBuilder.putResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_ga_categoria_promocao_ep, "categoria");
                    bundleBuilder.putString("item_nome", instrucoesActivity2.promocao.titulo);
                    instrucoesActivity2.analytics.logEvent((android.os.Bundle) bundleBuilder.bundle, "exibir_tutorial");
                    instrucoesActivity2.setResult(-1);
                    instrucoesActivity2.finish();
                }
                instrucoesActivity2.viewPager.setCurrentItem(currentItem);
                return;
        }
    }

    public InstrucoesClickListener(br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity, int i) {
        this.action = i;
        this.activity = instrucoesActivity;
    }
}
