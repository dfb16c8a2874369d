/*
 * Keeps the campaign ViewPager from settling past its last page by snapping back whenever a scroll
 * or selection goes beyond the final index.
 */
package br.com.ralratro.mobitsplaza;

import androidx.viewpager.widget.ViewPager;

public final class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
	
	public CouponPageChangeListener(ListarCuponsActivity activity) {
		this.activity = activity;
	}

	public final ListarCuponsActivity activity;

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With getCount() at 5, position 4 plus a positive pixel offset is set back to 4.
        if (position == activity.adapter.getCount() - 1 && positionOffsetPixels > 0) {
            activity.viewPager.setCurrentItem(position);
        }
    }

	@Override
	public final void onPageSelected(int position) {
        // Example: with 5 pages, a selected position of 5 is moved back to 4.
        if (position > activity.adapter.getCount() - 1) activity.viewPager.setCurrentItem(position - 1);
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
		// unused
	}
}
