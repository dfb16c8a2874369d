/*
 * Picasso target that fills a show's image view and keeps the loaded bitmap in the fragment's
 * imagemEspetaculo field.
 */
package br.com.ralratro.mobitsplaza;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Both onBitmapFailed() and onBitmapLoaded() hide the progress bar. Only onBitmapLoaded() stores the
 * bitmap on the fragment and shows it.
 */
public final class EspetaculoImageCallback implements Target {
	
	/**
	 * Picasso keeps targets only by weak reference, so the caller must hold this object until the
	 * load ends, or neither callback may run.
	 */
	public EspetaculoImageCallback(EspetaculoFragment fragment, ProgressBar bar, ImageView imageView) {
		this.fragment  = fragment;
		this.bar       = bar;
		this.imageView = imageView;
	}

	public final ImageView imageView;
	public final ProgressBar bar;
	public final EspetaculoFragment fragment;

	@Override
	public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
		bar.setVisibility(View.GONE);
	}

	@Override
	public final void onBitmapLoaded(Bitmap imagemEspetaculo, Picasso.LoadedFrom from) {
		bar.setVisibility(View.GONE);
        // On failure this field keeps whatever value it had before.
        fragment.imagemEspetaculo = imagemEspetaculo;
		imageView.setImageBitmap(imagemEspetaculo);
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
		// unused
	}
}
