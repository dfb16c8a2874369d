/*
 * Switches the toolbar title as the app bar collapses. The title shows only when the bar is fully
 * collapsed and is cleared when expanded or in between. scrollState remembers the last state, so
 * setTitleForState runs only on a change. Because scrollState starts at 3, a first offset of 0 or
 * of the full range still triggers a call.
 */
package app.zenvanex;

import br.com.ralratro.zenvanex.componente.ToolbarCustomFont;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarTitleListener implements AppBarLayout.OnOffsetChangedListener {

    public final ToolbarCustomFont toolbar;

    // 1 = expanded, 2 = fully collapsed, 3 = in between
    public int scrollState;

    public ToolbarTitleListener(ToolbarCustomFont toolbar) {
        this.scrollState = 3;
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int scrolled) {
        if (scrolled == 0) {
            if (this.scrollState != 1)
                setTitleForState(1);
            this.scrollState = 1;
        } else if (Math.abs(scrolled) >= appBar.getTotalScrollRange()) {
            if (this.scrollState != 2)
                setTitleForState(2);
            this.scrollState = 2;
        } else {
            if (this.scrollState != 3)
                setTitleForState(3);
            this.scrollState = 3;
        }

    }

    /**
     * States 1 and 3, and any unknown value, clear the title. Only state 2 shows ep_promocoes.
     */
    public final void setTitleForState(int state) {

        switch (state) {
            case 1:
            case 3:
                toolbar.setTitle(null);
                return;
            case 2:
                toolbar.setTitle(R.string.ep_promocoes);
                break;
            default:
                toolbar.setTitle(null);
        }


    }

}
