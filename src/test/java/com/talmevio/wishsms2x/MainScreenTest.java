/*
 * Drives the app's main, settings, search, send, help, about and feature tour screens through
 * Phone. Phone starts each activity from the intent the app sent and records the intents the app
 * asks to start. Each test starts a screen with Phone.start and acts on its views. It runs the
 * main looper with Phone.idle where a click posts work, then reads Phone.nextStarted to check
 * where the app went. setUp resets Phone's stores and database before every test, so no test
 * relies on another's data.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.icu.util.ChineseCalendar;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.android.widget.ActionBar;
import com.talmevio.wishsms2x.common.model.SmsItem;
import com.talmevio.wishsms2x.common.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The main screen, and the settings, help, about and feature tour screens its menus open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Runs before every test, so each test starts with fresh content providers, the SMS service
	 * binder and a new database helper.
	 */
	@Before
	public void setUp() {
		Phone.setUp();
	}

	/**
	 * Walks the tree depth first and appends every ListView in tree order. A ListView's own
	 * children are not searched, so a list nested inside another is never found.
	 */
	private static void lists(View view, List<ListView> found) {
		if (view instanceof ListView) {
			found.add((ListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** The page indicator's active page (the stand-in keeps it to itself). */
	private static int activePage(Activity activity, int id) throws Exception {
		// getDeclaredField looks only at the view's runtime class, not its superclasses. A rename,
		// or a field declared higher up, makes it throw NoSuchFieldException.
		Field field = activity.findViewById(id).getClass().getDeclaredField("activePage");
		field.setAccessible(true);
		return field.getInt(activity.findViewById(id));
	}

	@Test
	public void mainShowsHolidaysByNextDateAndPersonalDaysAndItsCardsAndActionsOpenTheirScreens() throws Exception {
		// The pager holds two list pages, and their order in the tree is not assumed. The personal
		// page is told apart from the holidays page by its three rows.
		MainActivity main = Phone.start(new Intent("action_wishsms_main"));
		List<ListView> pages = new ArrayList<ListView>();
		lists(main.pager, pages);
		assertEquals(2, pages.size());
		// If pages.get(0) has 3 rows it is the personal page, so holidays is pages.get(1).
		// Otherwise pages.get(0) is the 15-row holidays page.
		ListView holidays = pages.get(0).getCount() == 3 ? pages.get(1) : pages.get(0);
		ListView personal = pages.get(0).getCount() == 3 ? pages.get(0) : pages.get(1);
		assertEquals(15, holidays.getCount());
		// Starting at 1 compares each row with the row before it. For 15 rows that is 14
		// comparisons, which together prove the rows are in next-date order, earliest first.
		for (int i = 1; i < holidays.getCount(); i++) {
			assertTrue(((SmsItem) holidays.getItemAtPosition(i - 1)).getTime()
					<= ((SmsItem) holidays.getItemAtPosition(i)).getTime());
		}
		for (int i = 0; i < holidays.getCount(); i++) {
			SmsItem card = (SmsItem) holidays.getItemAtPosition(i);
			// The phone field carries the holiday key on these cards. Calendar.MONTH counts from
			// zero, so 11 is December. The mid-autumn card is checked in the lunar calendar
			// because its Gregorian date moves each year.
			if (card.getPhone().equals("christmas")) {
				Calendar day = Calendar.getInstance();
				day.setTimeInMillis(card.getTime());
				assertEquals(11, day.get(Calendar.MONTH));
				assertEquals(25, day.get(Calendar.DAY_OF_MONTH));
			} else if (card.getPhone().equals("midautumn")) {
				ChineseCalendar day = new ChineseCalendar();
				day.setTimeInMillis(card.getTime());
				assertEquals(7, day.get(ChineseCalendar.MONTH));
				assertEquals(15, day.get(ChineseCalendar.DAY_OF_MONTH));
			}
		}
		// Personal rows are checked by position: the first and third keys are fixed, and the
		// middle row is not asserted.
		assertEquals("anniversary", ((SmsItem) personal.getItemAtPosition(0)).getPhone());
		assertEquals("joke", ((SmsItem) personal.getItemAtPosition(2)).getPhone());

		// Switching pages must move the indicator, which is read back through its private field.
		main.pager.setCurrentItem(1);
		assertEquals(1, activePage(main, R.id.indicator));

		// Robolectric does not lay out list rows by itself. populateItems creates them, so
		// getChildAt(0) is the first card's view.
		shadowOf(holidays).populateItems();
		holidays.getChildAt(0).findViewById(R.id.button_background).performClick();
		// Clicking the card's background starts the list screen and passes the card's key as the
		// type extra.
		Intent list = Phone.nextStarted();
		assertEquals("action_wishsms_list", list.getAction());
		assertEquals(((SmsItem) holidays.getItemAtPosition(0)).getPhone(),
				list.getStringExtra("bundle_key_wish_sms_type"));

		ActionBar bar = (ActionBar) main.findViewById(R.id.action_bar);
		// Child 0 of the action bar opens search and the last child opens help. Adding or
		// reordering bar items changes these indexes.
		bar.getChildAt(0).performClick();
		assertEquals("action_wishsms_search_sms", Phone.nextStarted().getAction());
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		assertEquals("action_wishsms_help", Phone.nextStarted().getAction());

		// Back does not finish at once. It shows a confirm dialog, and the activity finishes only
		// after that dialog's positive button is clicked and the looper has run.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsSummariesFollowTheChoicesAndSetTextSizeAndSignature() {
		// Preferences are found by key. The size summary starts from the list's current entry,
		// Medium.
		PreferenceActivity settings = Phone.start(new Intent("action_wishsms_setting"));
		ListPreference size = (ListPreference) settings.findPreference("pref_text_size");
		EditTextPreference signature = (EditTextPreference) settings.findPreference("pref_signature");
		assertEquals("Medium", size.getSummary());
		// Rows: the category, text size, signature switch, signature.
		ListView rows = settings.getListView();
		// Row 1 of the settings list is the text size. Clicking it opens its choice dialog, and
		// choosing item 1 there must turn the summary to Large.
		rows.performItemClick(null, 1, 1);
		AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
		sizes.getListView().performItemClick(null, 1, 1);
		// The preference posts its dialog's dismiss to a window Robolectric never runs it on.
		sizes.dismiss();
		// Row 2 is clicked before row 3, the signature. The signature's edit dialog is then filled
		// and confirmed with its positive button.
		rows.performItemClick(null, 2, 2);
		rows.performItemClick(null, 3, 3);
		signature.getEditText().setText("Tom");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals("Large", size.getSummary());
		assertEquals("Tom", signature.getSummary());

		// The chosen size must reach other screens. A search result's label must be 21 scaled
		// pixels, converted with scaledDensity and compared to within 0.01.
		SearchSmsActivity search = Phone.start(new Intent("action_wishsms_search_sms"));
		((TextView) search.findViewById(R.id.sms_search_input)).setText("mistletoe");
		search.findViewById(R.id.searchbutton).performClick();
		Phone.idle();
		shadowOf(search.getListView()).populateItems();
		TextView row = (TextView) search.getListView().getChildAt(0).findViewById(R.id.labelView);
		assertEquals(21 * search.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);

		// With task type 0, the send screen shows the passed content with the saved signature
		// appended after a space and a tilde.
		Activity send = Phone.start(new Intent("action_wishsms_send_sms").putExtra("bunlde_key_send_task_type", 0)
				.putExtra("bundle_key_wish_sms_send_content", "Merry Christmas"));
		assertEquals("Merry Christmas ~Tom", ((TextView) send.findViewById(R.id.msg)).getText().toString());
	}

	@Test
	public void helpHandsItsPagesToAViewerAndOpensTheTourWithoutStoringTheVersion() {
		// The help list's first two rows open these pages with ACTION_VIEW, and the third row
		// opens the feature tour.
		String[] pages = { "http://www.studio.example/Service/helps/app/help.html",
				"http://www.studio.example/Service/helps/app/App_Help_v2.pdf" };
		// Each pass starts a fresh help screen, because every click finishes the screen it was
		// made on.
		for (int i = 0; i < 3; i++) {
			HelpActivity help = Phone.start(new Intent("action_wishsms_help"));
			ListView list = help.getListView();
			list.performItemClick(null, i, i);
			assertTrue(help.isFinishing());
			Intent started = Phone.nextStarted();
			if (i < 2) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(pages[i], started.getDataString());
				continue;
			}
			// Opened from help, the tour shows no shortcut dialog, unlike the tour started by its
			// own action.
			Activity tour = Phone.start(started);
			assertNull(ShadowDialog.getLatestDialog());
			ViewPager pager = (ViewPager) tour.findViewById(R.id.feature_pager);
			// Page 6 is the last of seven. Opened from help, its button stays GONE.
			pager.setCurrentItem(6);
			Phone.idle();
			assertEquals(View.GONE, lastButton(pager).getVisibility());
			// Back only finishes the tour and starts nothing. The version is not recorded, so
			// isVersionChanged still reports a change.
			tour.onBackPressed();
			assertTrue(tour.isFinishing());
			assertNull(Phone.nextStarted());
			assertTrue(AppUtils.isVersionChanged(tour, AppUtils.getAppVersionCode(tour)));
		}
	}

	/** The button on the tour's last page. */
	private static View lastButton(ViewPager pager) {
		// Each page's image is tagged with its page index, so tag 6 finds the last page. The
		// button is found under the same parent as that image.
		View image = pager.findViewWithTag(6);
		return ((View) image.getParent()).findViewById(R.id.button);
	}

	@Test
	public void aboutShowsTheAppsNameAndVersion() {
		Activity about = Phone.start(new Intent("action_wishsms_about"));
		// The about screen's content root is a single TextView holding the app's name and version.
		View content = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("WishSMS 2.0", ((TextView) content).getText().toString());
	}

	@Test
	public void launchTourOffersTheShortcutFollowsItsSevenPagesAndItsLastButtonOpensMain() throws Exception {
		// Started by its own action, the tour first shows a dialog offering a home-screen
		// shortcut.
		Activity tour = Phone.start(new Intent("action_wishsms_feature_showing"));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// Accepting sends the launcher's INSTALL_SHORTCUT broadcast. The shortcut's intent must
		// resolve to the splash activity.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		ResolveInfo target = tour.getPackageManager().resolveActivity(opens, 0);
		assertEquals(SplashActivity.class.getName(), target.activityInfo.name);

		ViewPager pager = (ViewPager) tour.findViewById(R.id.feature_pager);
		assertEquals(7, pager.getAdapter().getCount());
		// Idle runs any posted work before the indicator is read, so the indicator must match each
		// page in turn.
		for (int page = 0; page < 7; page++) {
			pager.setCurrentItem(page);
			Phone.idle();
			assertEquals(page, activePage(tour, R.id.page_indicator));
		}
		View last = lastButton(pager);
		assertEquals(View.VISIBLE, last.getVisibility());
		// The last button opens the main screen and finishes the tour. It also records the
		// version, so isVersionChanged then reports no change.
		last.performClick();
		assertEquals("action_wishsms_main", Phone.nextStarted().getAction());
		assertTrue(tour.isFinishing());
		assertFalse(AppUtils.isVersionChanged(tour, AppUtils.getAppVersionCode(tour)));
	}
}
