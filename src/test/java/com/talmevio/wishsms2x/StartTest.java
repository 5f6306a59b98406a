/*
 * Launches the app's launcher intent twice: the first launch must hand over to the tour action,
 * Back there must open MainActivity, and the second launch must give the main action.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage("com.talmevio.wishsms2x");

	@Before
	public void setUp() {
		Phone.setUp();
	}

	private Intent afterSplash() {
		Phone.start(LAUNCHER);
		// Runs two seconds of posted main-looper work so that a delayed start is recorded before
		// nextStarted reads it.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return Phone.nextStarted();
	}

	@Test
	public void firstRunShowsTourThenBackOpensMainAndLaterRunsSkipTheTour() {
		Intent tourIntent = afterSplash();
		assertEquals("action_wishsms_feature_showing", tourIntent.getAction());
		Activity tour = Phone.start(tourIntent);
		tour.onBackPressed();
		Activity main = Phone.start(Phone.nextStarted());
		assertEquals(MainActivity.class, main.getClass());

		// Passes only after the first launch above, in this same test, has run.
		assertEquals("action_wishsms_main", afterSplash().getAction());
	}
}
