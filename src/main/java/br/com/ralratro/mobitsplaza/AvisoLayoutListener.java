/*
 * Once the notice view has been laid out, slides it and the data view of a
 * MeusDadosFidelidadeFragment down from above by the notice's height over 600 ms, then unregisters
 * itself so the slide runs only once.
 */
package br.com.ralratro.mobitsplaza;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AvisoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	public AvisoLayoutListener(MeusDadosFidelidadeFragment fragment) {
		this.fragment = fragment;
	}

	public final MeusDadosFidelidadeFragment fragment;
	
	@Override
	public final void onGlobalLayout() {
		MeusDadosFidelidadeFragment f = this.fragment;
        // Read here, after layout, so the height is the real one.
        int height = f.layoutAviso.getHeight();
        Animation slide = new TranslateAnimation(0, 0, -height, 0);
        slide.setDuration(600);
        f.layoutAviso.startAnimation(slide);
        f.layoutDados.startAnimation(slide);
        f.layoutAviso.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
