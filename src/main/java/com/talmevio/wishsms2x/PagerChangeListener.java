/*
 * Forwards the position of each newly selected page of the main screen's ViewPager to
 * MainActivity.setCurrentPage; scroll offsets and scroll state changes are ignored.
 */
package com.talmevio.wishsms2x;

import android.support.v4.view.ViewPager;

/**
 * Keeps the main screen's page indicator on the page shown.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	PagerChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Zero-based, as ViewPager reports it.
		activity.setCurrentPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
