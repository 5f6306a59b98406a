/*
 * Shared harness for the screen tests. setUp registers a content provider per phone store, an SMS
 * service binder and a same-thread AsyncTask executor, and it clears DatabaseHelper's kept
 * instance. launch resolves an intent through the manifest as the system would, builds and sets up
 * the activity with Robolectric, and idles the main looper. nextStarted and idle expose the app's
 * started intents and the looper. setUp must run before any activity starts, because the
 * activities use the providers and database it prepares.
 */
package com.talmevio.wishsms2x;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.android.internal.telephony.ISms;
import com.talmevio.wishsms2x.common.database.DatabaseHelper;
import com.talmevio.wishsms2x.stubs.PhoneStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * The phone the tests run the app on: its stores, and activities started as the system starts
 * them, from the intent the app sent.
 */
final class Phone {

	private Phone() {
	}

	/**
	 * Registers the phone's stores and SMS service, runs background tasks in step with the main
	 * thread, and starts the app's database afresh.
	 */
	static void setUp() {
		// One PhoneStoreProvider is registered per authority, so queries to every listed store
		// reach a registered provider.
		for (String authority : new String[] { "sms", "mms-sms", "com.android.contacts", "call_log", "icc", "sim" }) {
			Robolectric.setupContentProvider(PhoneStoreProvider.class, authority);
		}
		// The phone's SMS service, which Robolectric lacks, as far as sending asks it: its one SIM.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		// With Runnable::run, background work runs at once on the calling thread. Results posted
		// to the main looper run when it is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// DatabaseHelper keeps its first instance, with an earlier test's database file.
		try {
			Field instance = DatabaseHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			// The kept instance is closed before the field is cleared, so the earlier test's
			// database is not left open.
			if (instance.get(null) != null) {
				((DatabaseHelper) instance.get(null)).close();
			}
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the activity the manifest gives for the intent, as the system would.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> launch(Intent intent) {
		// Resolution uses the manifest's intent filters. When no activity declares the intent, the
		// test fails with AssertionError.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new AssertionError("no activity answers " + intent);
		}
		try {
			Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
			// setup takes the activity through create, start, resume and visible. idle then runs
			// whatever those steps posted.
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T start(Intent intent) {
		// The type argument is unchecked, so assigning the result to the wrong activity class
		// fails with ClassCastException at the caller.
		return Phone.<T>launch(intent).get();
	}

	/**
	 * The intent the app last asked to start an activity with, or null.
	 */
	static Intent nextStarted() {
		// Each call removes the intent it returns, so successive calls give successive starts,
		// then null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails if the activity still manages a closed cursor: the phone requeries each managed cursor
	 * when the screen comes back, and throws for a closed one.
	 */
	static void assertManagedCursorsOpen(Activity activity) {
		for (Cursor cursor : shadowOf(activity).getManagedCursors()) {
			if (cursor.isClosed()) {
				throw new AssertionError("a closed cursor is still managed by " + activity);
			}
		}
	}

	/**
	 * Draws the activity's window into target/screens/name.png.
	 */
	static void snapshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out at exactly 480 by 800 before drawing, and the bitmap
		// is made the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		// mkdirs creates target/screens when it is missing, and an existing file of the same name
		// is overwritten.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
