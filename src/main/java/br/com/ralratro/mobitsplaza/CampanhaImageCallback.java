/*
 * Picasso callback that, once a load ends, switches between an image view and a companion view
 * according to mode. The adapter constructor fixes mode 0 with a LinearLayout placeholder. The
 * fragment constructor takes mode from the caller, and mode 1 needs a ProgressBar and an owner
 * that casts to LojaFragment.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class CampanhaImageCallback implements Callback {
	
	public CampanhaImageCallback(RalratroPlazaFragment fragment, ProgressBar bar, ImageView imageView, int mode) {
		this.mode = mode;
		this.owner = fragment;
		this.view = bar;
		this.imageView = imageView;
	}

	public CampanhaImageCallback(CampanhaPagerAdapter adapter, ImageView imageView, LinearLayout placeholder) {
		this.mode = 0;
		this.owner = adapter;
		this.imageView = imageView;
		this.view = placeholder;
	}

	public final int mode;
	public final Object owner;
	public final View view;
	public final ImageView imageView;

	@Override
	public final void onError(Exception e) {
		switch (mode) {
		case 0: {
			ImageView iv = imageView;
			// Mode 0 on failure hides the image and shows the placeholder; onSuccess does the
			// reverse.
			iv.setVisibility(View.GONE);
			((LinearLayout) view).setVisibility(View.VISIBLE);
		}
			break;
		case 1: {
			ImageView iv = imageView;
			ProgressBar placeholder = (ProgressBar) view;
			// The progress bar is hidden first, then the owner fills the image view with its
			// default image.
			placeholder.setVisibility(View.GONE);
			((LojaFragment) owner).exibirImagemPadrao(iv, placeholder);
		}
			break;
		default:
			// Any other mode clears the image background and hides the companion view on failure,
			// leaving the image view's visibility as it was.
			imageView.setBackgroundResource(android.R.color.transparent);
			view.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onSuccess() {
		switch (mode) {
		case 0: {
			ImageView iv = imageView;
			iv.setVisibility(View.VISIBLE);
			((LinearLayout) view).setVisibility(View.GONE);
		}
			break;
		case 1:
			view.setVisibility(View.GONE);
			break;
		default:
			view.setVisibility(View.GONE);
			ImageView iv = imageView;
			iv.setVisibility(View.VISIBLE);
			break;
		}
	}
}
