package br.com.ralratro.mobitsplaza;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Both b() and c() hide the progress bar. Only c() stores the bitmap on the fragment and shows it.
 */
public final class EspetaculoImageCallback implements fb.i0_2 {
	
	public EspetaculoImageCallback(EspetaculoFragment fragment, ProgressBar bar, ImageView imageView) {
		this.fragment  = fragment;
		this.bar       = bar;
		this.imageView = imageView;
	}

	public final ImageView imageView;
	public final ProgressBar bar;
	public final EspetaculoFragment fragment;

	@Override
	public final void b() {
		bar.setVisibility(View.GONE);
	}

	@Override
	public final void c(Bitmap imagemEspetaculo) {
		bar.setVisibility(View.GONE);
        fragment.imagemEspetaculo = imagemEspetaculo;
		imageView.setImageBitmap(imagemEspetaculo);
	}

	@Override
	public final void a() {
		// unused
	}
}
