/*
 * Reacts to page changes in one of two ways, fixed by action at construction. For action 0 it
 * keeps the instruction screen's radio indicators and its cancel and next buttons in step with
 * pages 0 to 2. Any other action makes it ask the note screen to update its page label. The host
 * and group casts must match the action, or a selection throws ClassCastException. The scroll
 * callbacks do nothing.
 */
package app.zenvanex;

public final class InstrucoesPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final int action;
    public final base.BaseActivity host;
    /**
     * For action 0 this must be a RadioGroup; for any other action it must be the ViewPager whose
     * current item is read.
     */
    public final android.view.ViewGroup group;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.action) {
            case 0:
                // each of the three instruction pages has its own indicator radio button
                if (position != 0) {
                    // Positions above 2 change nothing.
                    if (position != 1) {
                        if (position == 2) {
                            ((android.widget.RadioGroup) this.group).check(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.radioButton2);
                            br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity = (br.com.ralratro.zenvanex.InstrucoesActivity) this.host;
                            // On the last page cancel becomes invisible (it keeps its layout
                            // space) and the next button reads as finish.
                            instrucoesActivity.cancelarButton.setVisibility(android.view.View.INVISIBLE);
                            instrucoesActivity.proximoButton.setText(instrucoesActivity.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_finalizar_instrucoes));
                            return;
                        }
                        return;
                    }
                    ((android.widget.RadioGroup) this.group).check(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.radioButton1);
                    br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity = (br.com.ralratro.zenvanex.InstrucoesActivity) this.host;
                    // The exibirCancelar flag of the instruction at the same index decides whether
                    // cancel is shown. INVISIBLE keeps its layout space, so the buttons do not
                    // shift.
                    if (instrucoesActivity.instrucoes.get(1).exibirCancelar) {
                        instrucoesActivity.cancelarButton.setVisibility(android.view.View.VISIBLE);
                    } else {
                        instrucoesActivity.cancelarButton.setVisibility(android.view.View.INVISIBLE);
                    }
                    // Both labels are set again here, so coming back from the last page replaces
                    // its finish label.
                    instrucoesActivity.cancelarButton.setText(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_cancelar_instrucoes);
                    instrucoesActivity.proximoButton.setText(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_proxima_instrucao);
                    return;
                }
                ((android.widget.RadioGroup) this.group).check(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.radioButton0);
                br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity = (br.com.ralratro.zenvanex.InstrucoesActivity) this.host;
                if (instrucoesActivity.instrucoes.get(0).exibirCancelar) {
                    instrucoesActivity.cancelarButton.setVisibility(android.view.View.VISIBLE);
                } else {
                    instrucoesActivity.cancelarButton.setVisibility(android.view.View.INVISIBLE);
                }
                instrucoesActivity.cancelarButton.setText(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_cancelar_instrucoes);
                instrucoesActivity.proximoButton.setText(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_proxima_instrucao);
                return;
            default:
                ((br.com.ralratro.zenvanex.NotaActivity) this.host).updatePageLabel(((androidx.viewpager.widget.ViewPager) this.group).getCurrentItem());
                return;
        }
    }

    public InstrucoesPageListener(base.BaseActivity baseActivity, android.view.ViewGroup viewGroup, int action) {
        this.action = action;
        this.host = baseActivity;
        this.group = viewGroup;
    }
}
