package br.com.ralratro.mobitsplaza;

public final class CouponPageChangeListener implements n2.f_2 {
	
	public CouponPageChangeListener(ListarCuponsActivity activity) {
		this.activity = activity;
	}

	public final ListarCuponsActivity activity;

	@Override
	public final void a(int position, float positionOffset, int positionOffsetPixels) {
		ListarCuponsActivity act = activity;		
        // With c() at 5, position 4 plus a positive pixel offset is set back to 4.
        if (position == act.adapter.c() - 1 && positionOffsetPixels > 0) {
            act.viewPager.setCurrentItem(position);
        }
    }

	@Override
	public final void c(int position) {
		ListarCuponsActivity act = activity;
        // A position past the last index steps back by one, so 5 becomes 4.
        if (position > act.adapter.c() - 1) act.viewPager.setCurrentItem(position - 1);
    }

	@Override
	public final void b(int state) {
		// unused
	}
}
