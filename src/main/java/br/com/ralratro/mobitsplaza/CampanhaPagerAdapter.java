package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.CampanhaItem;

import java.util.ArrayList;

public final class CampanhaPagerAdapter extends n2.a_2 {
	
	public CampanhaPagerAdapter(ListarCuponsActivity activity, Context context, ArrayList<CampanhaItem> cupons) {
		this.activity = activity;
		this.cupons   = cupons;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final ListarCuponsActivity activity;
	public final ArrayList<CampanhaItem> cupons;
	public final LayoutInflater inflater;
	
	@Override
	public final void a(ViewGroup container, int position, Object object) {		
        container.removeView((View) object);
	}

	@Override
	public final int c() {
		// The count comes from activity.campanhas, while d() reads cupons, so cupons needs an
		// entry for every position below this count.
		return activity.campanhas.size();
	}

	@Override
	public final Object d(ViewGroup container, int position) {
		// Inflated with attachToRoot false so the view is added once, explicitly, below.
		View view = inflater.inflate(R.layout.campanha_pager_item, container, false);

		RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.campanha_pager_item_id);
		ImageView imageView = (ImageView) view.findViewById(R.id.campanha_imageview);
		LinearLayout placeholderLayout = (LinearLayout) view.findViewById(R.id.campanha_placeholder);
		// Clips the item's children to its outline, such as a rounded background.
		itemLayout.setClipToOutline(true);
		
		fb.y_2 config = fb.y_2.d();
		// image address: base URL followed by the campaign's image path
		Uri uri = android.support.v4.media.b_2.i(new StringBuilder().append(RalratroPlazaApplication.getImageBaseUrl()),
				cupons.get(position).imageUrl, config);
		fb.e0_2 req = new fb.e0_2(config, uri);
		// The callback gets the placeholder so mode 0 can switch between image and placeholder.
		req.d(imageView, new CampanhaImageCallback(this, imageView, placeholderLayout));
		
		itemLayout.setOnClickListener(new CouponItemClickListener(position, 0, this));
		container.addView(view);
        return view;
	}

	@Override
	public final boolean e(View view, Object object) {
		// d() returns the page view itself as its key, so a plain identity check matches them.
		return view == object;
	}
}
