/*
 * Drives the christmas list screen against a local UpdateServer stub that serves files from a
 * temporary folder. Each test publishes JSON files under a "christmas" folder, opens the list, and
 * checks three things: the offer dialog, the download started from the list's menu, and the count
 * message and rows that follow. The server's address reaches the app through the
 * "wishsms.update.url" system property, which setUp sets and tearDown clears. Phone provides the
 * device setup, the activity starts and the main-looper idling that each click and dialog press
 * depends on before its effects can be read.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.talmevio.wishsms2x.stubs.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * New messages from the update server: the offer on a holiday's list, the download, its count and
 * its failures. The bundled christmas list holds four messages, updated up to 2012-01-01.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMessagesTest {

	/**
	 * Three messages whose keys pair a type with an id that no bundled christmas message uses, so
	 * a successful download grows the list from four rows to seven.
	 */
	private static final String THREE = "{\"blessing_201\": \"Snow and joy to you\", "
			+ "\"funny_202\": \"Santa says hi\", \"classic_203\": \"Silent night, holy night\"}";

	/**
	 * A fresh root for every test, so files one test publishes are never served to another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpdateServer server;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// The server serves from the folder root, and start returns the URL handed to the app, so
		// this must run before any list opens and checks for updates.
		server = new UpdateServer(folder.getRoot());
		System.setProperty("wishsms.update.url", server.start());
	}

	@After
	public void tearDown() {
		// Stopping the server and clearing the property keeps later test classes, which set their
		// own URL, from reaching this one.
		server.stop();
		System.clearProperty("wishsms.update.url");
	}

	/**
	 * Writes text as UTF-8 to root/christmas/name, creating the folder on first use; publishing
	 * the same name again overwrites the file, which the no-network test uses to swap a broken
	 * file for a good one.
	 */
	private void publish(String name, String text) throws IOException {
		File category = new File(folder.getRoot(), "christmas");
		category.mkdirs();
		Files.write(new File(category, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Opens the christmas list as its card on the main screen does. */
	private WishSmsListActivity open() {
		// Opening the list runs its update check, which is what may put the offer dialog on screen
		// before this returns.
		return Phone.start(new Intent("action_wishsms_list").putExtra("bundle_key_wish_sms_type", "christmas"));
	}

	/**
	 * Collects column 1 of each adapter row in list order; the assertions compare these values to
	 * message texts.
	 */
	private List<String> listed(WishSmsListActivity list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((Cursor) adapter.getItem(i)).getString(1));
		}
		return texts;
	}

	/** The first item of the list's menu: download new messages. */
	private void menuDownload(WishSmsListActivity list) {
		// The menu key opens the list's own popup window rather than an options menu; its first
		// row is the download entry, and idling lets the task and its result dialog finish.
		list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		rows.getChildAt(0).performClick();
		Phone.idle();
	}

	/** The dialog showing now, or null. */
	private AlertDialog showing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed or cancelled dialog counts as null here, so assertNull(showing()) means
		// nothing is on screen, not merely that no dialog was ever made.
		return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private boolean offered() {
		// The offer is told apart from the result and error dialogs by the "don't ask again"
		// checkbox in its layout.
		return showing() != null && showing().findViewById(R.id.checkbox) != null;
	}

	private String message() {
		return shadowOf(showing()).getMessage().toString();
	}

	/**
	 * Needs a showing dialog; with none it throws before any click.
	 */
	private void press(int button) {
		showing().getButton(button).performClick();
		Phone.idle();
	}

	@Test
	public void newChristmasFileIsOfferedThenDownloadedListedAndCounted() throws IOException {
		// The file is named for a later day than the bundled list's last update, so opening the
		// list offers it.
		publish("20120105.json", THREE);

		WishSmsListActivity list = open();
		assertTrue(offered());
		press(DialogInterface.BUTTON_POSITIVE);

		// The count message is formatted with 3, one for each key in THREE.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.directory_datavolume_not_zero, 3),
				message());
		List<String> texts = listed(list);
		// 4 bundled rows plus 3 new ones makes 7; the new rows come first but in no fixed order,
		// so they are compared as sets.
		assertEquals(7, texts.size());
		assertEquals(new HashSet<String>(Arrays.asList("Snow and joy to you", "Santa says hi",
				"Silent night, holy night")), new HashSet<String>(texts.subList(0, 3)));
	}

	@Test
	public void fileNotMatchingItsMd5SavesNothingThenTheSyncDialogRetries() throws IOException {
		publish("20120105.json", THREE);
		// The log gives the file a record count and a checksum its bytes do not match, so the
		// download must stop with the inconsistent-data error.
		publish("log", "{\"20120105\": {\"recordNum\": \"3\", \"md5\": \"0123456789abcdef0123456789abcdef\"}}");
		WishSmsListActivity list = open();
		// Closing the offer leaves the menu as the only way to start the download.
		showing().dismiss();

		menuDownload(list);
		assertEquals(list.getString(R.string.sms_data_inconsistent_error), message());

		// Had the failed run saved rows or history, the retry would clash with them or find nothing.
		new File(folder.getRoot(), "christmas/log").delete();
		// With the log deleted, the positive button of the error dialog retries the same file, and
		// all three rows land.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(list.getString(R.string.directory_datavolume_not_zero, 3), message());
		assertEquals(7, listed(list).size());
	}

	@Test
	public void noNewerFileIsNotOfferedAndDownloadsZero() throws IOException {
		// Named for the same day as the last bundled update, so it is not newer: there is no
		// offer, and a menu download reports zero and adds nothing.
		publish("20120101.json", THREE);

		WishSmsListActivity list = open();
		assertFalse(offered());
		menuDownload(list);

		assertEquals(list.getString(R.string.directory_datavolume_zero), message());
		assertEquals(4, listed(list).size());
	}

	@Test
	public void withoutNetworkTheMenuAndTheSyncDialogOnlyToast() throws IOException {
		// A key without an underscore makes this file fail, leaving a finished, failed task in
		// list.loadTask.
		publish("20120105.json", "{\"blessing_201\": \"Snow\", \"nounderscore\": \"Broken\"}");
		WishSmsListActivity list = open();
		showing().dismiss();
		menuDownload(list);
		SmsLoadTask failed = list.loadTask;
		// The good file replaces the broken one, but with no active network neither the retry nor
		// the menu may start a task to fetch it.
		publish("20120105.json", THREE);
		shadowOf(list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(list.getString(R.string.network_failure_hint), ShadowToast.getTextOfLatestToast());
		menuDownload(list);
		assertEquals(list.getString(R.string.err_no_connect), ShadowToast.getTextOfLatestToast());

		// The same task object remains, so no new task was created; no dialog shows, and the list
		// still has its four bundled rows.
		assertEquals(failed, list.loadTask);
		assertNull(showing());
		assertEquals(4, listed(list).size());
	}

	@Test
	public void cancelledDownloadSavesNothingAndTheNextOneSavesAll() throws IOException {
		WishSmsListActivity list = open();
		// Published after the list opened, so no offer shows and the download starts only from the
		// menu.
		publish("20120105.json", THREE);
		List<Runnable> held = new ArrayList<Runnable>();
		// The task's background work is queued instead of run, so the progress dialog can be
		// cancelled while that work is still pending.
		ShadowPausedAsyncTask.overrideExecutor(held::add);

		menuDownload(list);
		assertTrue(list.wakeLock.isHeld());
		showing().cancel();
		Phone.idle();
		// The queued work runs only after the cancel, which checks that a late result is dropped:
		// no dialog, no pending load, and the wake lock released.
		held.get(0).run();
		Phone.idle();

		assertNull(showing());
		assertFalse(list.pendingLoad);
		assertFalse(list.wakeLock.isHeld());

		// Had the cancelled run saved rows or history, this one would clash with them or find nothing.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Direct execution is restored first, so this download runs to its end within
		// menuDownload.
		menuDownload(list);
		assertEquals(list.getString(R.string.directory_datavolume_not_zero, 3), message());
		assertEquals(7, listed(list).size());
	}

	@Test
	public void offerFollowsTheSavedHistoryAndTheDontAskBox() throws IOException {
		publish("20120105.json", THREE);
		// Downloading records the file in the saved history, so the next open offers nothing.
		open();
		press(DialogInterface.BUTTON_POSITIVE);
		open();
		assertFalse("a downloaded file is not offered again", offered());

		// A still newer file brings the offer back.
		publish("20120107.json", "{\"blessing_204\": \"Ho ho ho\"}");
		WishSmsListActivity list = open();
		assertTrue(offered());
		((CheckBox) showing().findViewById(R.id.checkbox)).setChecked(true);
		// Declining with the box ticked stops later offers; the list stays at 7 because the second
		// file was never fetched.
		press(DialogInterface.BUTTON_NEGATIVE);
		open();
		assertFalse("no offer once the box is ticked", offered());
		assertEquals(7, listed(list).size());
	}

	@Test
	public void fileClashingWithAStoredIdSavesNoneOfItsRows() throws IOException {
		// funny_101 reuses an id the bundled list already stores, so the whole file is refused and
		// even blessing_201 is not saved.
		publish("20120105.json", "{\"blessing_201\": \"Snow\", \"funny_101\": \"Clash\"}");
		WishSmsListActivity list = open();
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals(list.getString(R.string.sms_data_inconsistent_error), message());
		assertEquals(4, open().getListAdapter().getCount());
		// Because a failed download records no history, the same file is offered again on the next
		// open.
		assertTrue("the history is kept, so the file is offered again", offered());
	}
}
