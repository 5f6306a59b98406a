/*
 * Splash task that starts the main screen by action string, then finishes the splash activity
 * behind it.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

class SplashMainRunnable implements Runnable {
	final SplashActivity activity;
	SplashMainRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Intent mainIntent = new Intent("action_wishsms_main");
		activity.startActivity(mainIntent);
		activity.finish();
	}
}
