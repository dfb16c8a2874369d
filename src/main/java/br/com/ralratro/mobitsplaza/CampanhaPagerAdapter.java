package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.CampanhaItem;

import java.util.ArrayList;

public final class CampanhaPagerAdapter extends PagerAdapter {
	
	public CampanhaPagerAdapter(ListarCuponsActivity activity, Context context, ArrayList<CampanhaItem> cupons) {
		this.activity = activity;
		this.cupons   = cupons;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final ListarCuponsActivity activity;
	public final ArrayList<CampanhaItem> cupons;
	public final LayoutInflater inflater;
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {		
        container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// The count comes from activity.campanhas, while instantiateItem() reads cupons, so cupons needs an
		// entry for every position below this count.
		return activity.campanhas.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false so the view is added once, explicitly, below.
		View view = inflater.inflate(R.layout.campanha_pager_item, container, false);

		RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.campanha_pager_item_id);
		ImageView imageView = (ImageView) view.findViewById(R.id.campanha_imageview);
		LinearLayout placeholderLayout = (LinearLayout) view.findViewById(R.id.campanha_placeholder);
		// Clips the item's children to its outline, such as a rounded background.
		itemLayout.setClipToOutline(true);
		
		Picasso config = Picasso.get();
		// image address: base URL followed by the campaign's image path
		Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + cupons.get(position).imageUrl);
		RequestCreator req = config.load(uri);
		// The callback gets the placeholder so mode 0 can switch between image and placeholder.
		req.into(imageView, new CampanhaImageCallback(this, imageView, placeholderLayout));
		
		itemLayout.setOnClickListener(new CouponItemClickListener(position, 0, this));
		container.addView(view);
        return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem() returns the page view itself as its key, so a plain identity check matches them.
		return view == object;
	}
}
