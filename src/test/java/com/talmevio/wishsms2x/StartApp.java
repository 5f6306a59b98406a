/*
 * Runs the first start against a local update server whose files live in target/update-server. The
 * splash is given two seconds of main-looper time, and each later screen is started from the
 * intent the one before it recorded, with Back on the tour leading to the main screen. The server
 * is stopped in the finally block, so a failing assertion still shuts it down.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talmevio.wishsms2x.stubs.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user does on a new phone: the launcher icon, the splash, the feature tour,
 * Back, and the main screen. Each screen reached is saved as target/screens/*.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.setUp();
		File messages = new File("target/update-server");
		messages.mkdirs();
		UpdateServer server = new UpdateServer(messages);
		// The property is set before the launcher intent, to whatever start() returns.
		System.setProperty("wishsms.update.url", server.start());
		try {
			Activity splash = Phone.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage("com.talmevio.wishsms2x"));
			Phone.snapshot(splash, "1-splash");
			// Advancing the paused main looper's clock by two seconds runs the work posted for
			// that window, which must include starting the tour.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

			Activity tour = Phone.start(Phone.nextStarted());
			assertTrue(tour instanceof FeatureGalleryActivity);
			Phone.snapshot(tour, "2-feature-tour");
			tour.onBackPressed();

			MainActivity main = Phone.start(Phone.nextStarted());
			Phone.snapshot(main, "3-main");
			// The main screen's card pager must hold exactly two pages.
			assertEquals(2, ((ViewPager) main.findViewById(R.id.cardpager)).getAdapter().getCount());
		} finally {
			server.stop();
		}
	}
}
