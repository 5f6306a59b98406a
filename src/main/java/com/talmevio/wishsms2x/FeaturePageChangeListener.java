/*
 * Forwards the position of the newly selected page to FeatureGalleryActivity.selectPage; scroll
 * offsets and scroll state changes are ignored.
 */
package com.talmevio.wishsms2x;

import android.support.v4.view.ViewPager;

/**
 * Keeps the feature tour's page indicator on the page shown.
 */
class FeaturePageChangeListener implements ViewPager.OnPageChangeListener {

	final FeatureGalleryActivity activity;

	FeaturePageChangeListener(FeatureGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Zero-based, as ViewPager reports it.
		activity.selectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
