package com.talmevio.wishsms2x;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talmevio.wishsms2x.stubs.PhoneStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The phone the tests run the app on: its stores, and activities started as the system starts
 * them, from the intent the app sent.
 */
final class Phone {

	private Phone() {
	}

	/**
	 * Registers the phone's stores and runs background tasks in step with the main thread.
	 */
	static void setUp() {
		for (String authority : new String[] { "sms", "mms-sms", "com.android.contacts", "call_log", "icc", "sim" }) {
			Robolectric.setupContentProvider(PhoneStoreProvider.class, authority);
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Starts the activity the manifest gives for the intent, as the system would.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> launch(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new AssertionError("no activity answers " + intent);
		}
		try {
			Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T start(Intent intent) {
		return Phone.<T>launch(intent).get();
	}

	/**
	 * The intent the app last asked to start an activity with, or null.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Draws the activity's window into target/screens/name.png.
	 */
	static void snapshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
