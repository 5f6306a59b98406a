/*
 * Opens every screen of the app in turn and exercises its two popup menus, the main menu and the
 * settings menu. Both are read from fields on BaseActivity or BaseListActivity. On each screen the
 * Menu key must toggle the main menu, and an action-bar ImageButton must open one of the menus.
 * Every row of both menus is then clicked and its outcome checked against DOES. A local
 * UpdateServer, whose address is handed over through a system property, answers any update check a
 * screen makes.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.PopupMenuWindow;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.util.AppUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every screen's two menus: the Menu key and the action bar's menu button open them, their close
 * item closes them, and each item does what its label says.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards. The update server
	 * serves its files from it.
	 */
	@Rule
	public TemporaryFolder updates = new TemporaryFolder();

	private UpdateServer server;

	/** What each label's item does: the action it starts, or a word for the other outcomes. */
	private static final Map<String, String> DOES = new HashMap<String, String>();
	static {
		DOES.put("Favourites", "action_wishsms_favorite_list");
		DOES.put("Search", "action_wishsms_search_sms");
		DOES.put("Add new SMS", "action_wishsms_add_new_sms");
		DOES.put("Scheduled SMS", "action_wishsms_view_schedule_task");
		DOES.put("Sent status", "action_wishsms_view_sent_status");
		DOES.put("Settings", "action_wishsms_setting");
		DOES.put("About", "action_wishsms_about");
		DOES.put("Help", "action_wishsms_help");
		DOES.put("Feedback", "feedback");
		DOES.put("Close menu", "close");
		DOES.put("Reload SMS", "dialog");
		DOES.put("Type numbers", "numbers");
	}

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		server = new UpdateServer(updates.getRoot());
		// The property is set before any screen starts, so the app reads this server's address.
		// tearDown clears it so later tests never see a stopped server.
		System.setProperty("wishsms.update.url", server.start());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("wishsms.update.url");
	}

	@Test
	public void everyScreensMenusOpenCloseAndEachItemDoesWhatItSays() throws Exception {
		ArrayList<Profile> nobody = new ArrayList<Profile>();
		// One intent per screen, each carrying the extras that screen needs to start. The contacts
		// list gets an empty Profile list as its nums extra.
		Intent[] screens = {
				new Intent("action_wishsms_main"),
				new Intent("action_wishsms_contacts_list").putExtra("nums", nobody),
				new Intent("action_wishsms_edit_sms").putExtra("bundle_key_wish_sms_send_content", "Hi"),
				new Intent("action_wishsms_update_sms").putExtra("bundle_key_wish_sms_send_id", 1L),
				new Intent("action_wishsms_add_new_sms"),
				new Intent("action_wishsms_send_sms").putExtra("bunlde_key_send_task_type", 0),
				new Intent("action_wishsms_list").putExtra("bundle_key_wish_sms_type", "christmas"),
				new Intent("action_wishsms_search_sms"),
				new Intent("action_wishsms_favorite_list"),
				new Intent("action_wishsms_view_schedule_task"),
				new Intent("action_wishsms_view_sent_status") };
		// The holiday list's own check for updates (LoadSmsListTask) is tested with the downloads;
		// the user has switched it off here, as the list's check box does.
		AppUtils.setUpdateCheckEnabled(RuntimeEnvironment.getApplication(), false);
		for (Intent screen : screens) {
			Activity activity = Phone.start(screen);
			String name = activity.getClass().getSimpleName();
			// Index 0 is the main menu and index 1 is the settings menu, as menus() returns them.
			PopupMenuWindow[] menus = menus(activity);
			// The Menu key opens and closes the main menu.
			menuKey(activity);
			assertTrue(name, menus[0].isShowing());
			menuKey(activity);
			assertFalse(name, menus[0].isShowing());
			// The action bar's menu button opens one of the two menus.
			ImageButton button = menuButton(activity, menus);
			assertNotNull(name + " has no menu button", button);
			for (int m = 0; m < 2; m++) {
				// The row count comes from the menus read before the loop. The clicked row is read
				// again through a fresh menus() call on each pass.
				for (int i = 0; i < rows(menus[m]).length; i++) {
					// Re-read: an item may rebuild its menu.
					PopupMenuWindow menu = menus(activity)[m];
					TextView row = rows(menu)[i];
					String what = name + ": " + row.getText();
					String does = DOES.get(row.getText().toString());
					assertNotNull(what, does);
					// Another popup shows last, so a close item that shows its menu can be told apart.
					menus[1 - m].show(activity.getWindow().getDecorView());
					menus[1 - m].dismiss();
					// Earlier starts and toasts are cleared and the latest dialog is noted, so the
					// checks below see only this click's effects.
					drainStarted();
					ShadowToast.reset();
					Object dialog = ShadowDialog.getLatestDialog();
					row.performClick();
					Phone.idle();
					Intent started = Phone.nextStarted();
					if (does.startsWith("action_")) {
						assertEquals(what, does, started.getAction());
					} else if (does.equals("feedback")) {
						assertEquals(what, "Feedback is not available.", ShadowToast.getTextOfLatestToast());
					} else if (does.equals("close")) {
						// Clicked while closed, the item opens its menu; the widget then closes it.
						assertSame(what, window(menu), shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
					} else if (does.equals("dialog")) {
						// Reload SMS must show a new dialog, so a latest dialog different from the
						// one noted before the click is enough.
						assertTrue(what, ShadowDialog.getLatestDialog() != dialog);
					} else if (does.equals("numbers")) {
						// Type numbers must relabel the main menu's first row, so the menu is read
						// again after the click.
						assertEquals(what, "Hide number input", rows(menus(activity)[0])[0].getText().toString());
					}
					// Whatever the outcome, the menu must be closed once the click and idle are
					// done.
					assertFalse(what, menus(activity)[m].isShowing());
				}
			}
		}
	}

	/**
	 * nextStarted removes one intent per call and returns null when none remain, so this loop
	 * empties the queue.
	 */
	private static void drainStarted() {
		while (Phone.nextStarted() != null) {
		}
	}

	private static void menuKey(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	/**
	 * The two menus live in fields on the two base classes. An activity extending neither fails
	 * the cast with ClassCastException.
	 */
	private static PopupMenuWindow[] menus(Activity activity) {
		if (activity instanceof BaseActivity) {
			BaseActivity a = (BaseActivity) activity;
			return new PopupMenuWindow[] { a.mainMenu, a.settingsMenu };
		}
		BaseListActivity a = (BaseListActivity) activity;
		return new PopupMenuWindow[] { a.mainMenu, a.settingsMenu };
	}

	/** The action-bar button after whose click one of the menus shows (that menu is then closed). */
	private static ImageButton menuButton(Activity activity, PopupMenuWindow[] menus) {
		ActionBar bar = find(activity.getWindow().getDecorView(), ActionBar.class);
		ImageButton found = null;
		// Starts at 1, so child 0 is never clicked. Each ImageButton is clicked, any menu it shows
		// is dismissed, and the last button that showed one is returned.
		for (int i = 1; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			if (child instanceof ImageButton) {
				child.performClick();
				for (PopupMenuWindow menu : menus) {
					if (menu.isShowing()) {
						found = (ImageButton) child;
						menu.dismiss();
					}
				}
			}
		}
		return found;
	}

	/**
	 * Depth-first search that checks a parent before its children and returns the first view of
	 * the type, or null when there is none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static PopupWindow window(PopupMenuWindow menu) throws Exception {
		// The PopupWindow sits in a private field named window on PopupMenuWindow's superclass. A
		// change to that hierarchy makes getDeclaredField throw.
		Field field = menu.getClass().getSuperclass().getDeclaredField("window");
		field.setAccessible(true);
		return (PopupWindow) field.get(menu);
	}

	private static TextView[] rows(PopupMenuWindow menu) throws Exception {
		// Every child of the popup's content view is cast to TextView, so a row that is not a
		// TextView throws ClassCastException.
		ViewGroup rows = (ViewGroup) window(menu).getContentView();
		TextView[] result = new TextView[rows.getChildCount()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (TextView) rows.getChildAt(i);
		}
		return result;
	}
}
