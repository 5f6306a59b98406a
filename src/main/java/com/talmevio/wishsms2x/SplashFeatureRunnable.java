/*
 * Splash task that opens the feature-showing screen, then finishes the splash so Back navigation
 * skips it.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

class SplashFeatureRunnable implements Runnable {
	final SplashActivity activity;
	SplashFeatureRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Intent featureIntent = new Intent("action_wishsms_feature_showing");
		activity.startActivity(featureIntent);
		activity.finish();
	}
}
