/*
 * Builds the home screen: a card pager fed with a holiday list and a personal-occasion list, an
 * action bar with search and help shortcuts, and popup main and settings menus. onCreate loads
 * both lists once, gives them to the pager adapter, and links the page indicator to the pager
 * through a page-change listener. The page index is held in a static field, reset to 0 in onCreate
 * and reapplied to the indicator in onResume. onStop empties the adapter and onRestart hands it
 * the same lists again. The back key asks for exit confirmation and the menu key toggles the main
 * menu.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.admogo.AdMogoManager;
import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PageIndicator;
import com.talmevio.wishsms2x.adapter.SmsPagerAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.SmsItem;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseActivity implements SmsUris {
	/**
	 * Static, so the index is shared by every MainActivity instance in the process; setCurrentPage
	 * is the only writer shown.
	 */
	private static int currentPage = 0;

	ViewPager pager;
	private PageIndicator indicator;
	ProgressDialog progressDialog;

	private SmsPagerAdapter pagerAdapter;
	private ArrayList holidayEvents;
	private ArrayList personalEvents;

	private SmsDatabase store;

	public static boolean started = false;

	private ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(
			this);

	private OnPopupMenuItemClickListener menuListener = new MainMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new MainOptionsMenuListener(this);

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward and
	 * the activities above it are finished, instead of a second copy being stacked.
	 */
	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}

	/**
	 * Each list is built only while it is null, so later calls reuse the same items and the dates
	 * worked out on the first load.
	 */
	private void loadEvents() {
		if (holidayEvents == null) {
			holidayEvents = new ArrayList();

			// solar-calendar holidays use nextSolarDate, lunar-calendar ones nextLunarDate
			holidayEvents.add(new SmsItem("christmas", "action_wishsms_list",
					R.drawable.card_christmas, DateUtils.nextSolarDate("12-25")));
			holidayEvents.add(new SmsItem("newyear", "action_wishsms_list",
					R.drawable.card_newyear, DateUtils.nextSolarDate("01-01")));
			holidayEvents.add(new SmsItem("spring", "action_wishsms_list",
					R.drawable.card_spring, DateUtils.nextLunarDate("01-01")));
			holidayEvents.add(new SmsItem("lantern", "action_wishsms_list",
					R.drawable.card_lantern, DateUtils.nextLunarDate("01-15")));
			holidayEvents.add(new SmsItem("valentine", "action_wishsms_list",
					R.drawable.card_valentine, DateUtils.nextSolarDate("02-14")));
			holidayEvents.add(new SmsItem("women", "action_wishsms_list",
					R.drawable.card_women, DateUtils.nextSolarDate("03-08")));
			holidayEvents.add(new SmsItem("teacher", "action_wishsms_list",
					R.drawable.card_teacher, DateUtils.nextSolarDate("09-10")));
			holidayEvents.add(new SmsItem("midautumn", "action_wishsms_list",
					R.drawable.card_midautumn, DateUtils.nextLunarDate("08-15")));
			holidayEvents.add(new SmsItem("national", "action_wishsms_list",
					R.drawable.card_national, DateUtils.nextSolarDate("10-01")));
			holidayEvents.add(new SmsItem("fool", "action_wishsms_list",
					R.drawable.card_fool, DateUtils.nextSolarDate("04-01")));
			holidayEvents.add(new SmsItem("labor", "action_wishsms_list",
					R.drawable.card_labor, DateUtils.nextSolarDate("05-01")));

			holidayEvents.add(new SmsItem("dragon", "action_wishsms_list",
					R.drawable.card_dragon, DateUtils.nextLunarDate("05-05")));
			holidayEvents.add(new SmsItem("qixi", "action_wishsms_list",
					R.drawable.card_qixi, DateUtils.nextLunarDate("07-07")));
			holidayEvents.add(new SmsItem("mothers", "action_wishsms_list",
					R.drawable.card_mothers, DateUtils.nextSolarDate("05-15")));
			holidayEvents.add(new SmsItem("fathers", "action_wishsms_list",
					R.drawable.card_fathers, DateUtils.nextSolarDate("06-19")));

			// The order handed to the adapter comes entirely from ContactComparator, not from the
			// order of the add calls above.
			Collections.sort(holidayEvents, new ContactComparator(this));
		}

		// This list is never sorted, so its three entries keep the order they are added in.
		if (personalEvents == null) {
			personalEvents = new ArrayList();

			personalEvents.add(new SmsItem("anniversary", "action_wishsms_list",
					R.drawable.card_anniversary, DateUtils.nextSolarDate("01-01")));

			personalEvents.add(new SmsItem("birthday", "action_wishsms_list",
					R.drawable.card_birthday, DateUtils.nextSolarDate("01-02")));
			personalEvents.add(new SmsItem("joke", "action_wishsms_list",
					R.drawable.card_joke, DateUtils.nextSolarDate("01-03")));
		}
	}

	/**
	 * Writes the static index and the indicator together so they stay in step; indicator must
	 * already be assigned, which onCreate does before its first call.
	 */
	final void setCurrentPage(int page) {
		currentPage = page;
		indicator.setActivePage(page);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);

		MobclickAgent.setUpdateOnlyWifi(false);
		UMFeedbackService.enableNewReplyNotification(this,
				NotificationType.AlertDialog);

		// Opened once per activity and closed in onDestroy.
		store = new SmsDatabase(this);

		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setHomeAction(new IntentAction(this, new Intent("action_wishsms_search_sms"),
				R.drawable.ic_actionbar_search));
		actionBar.setTitle(getString(R.string.app_name));

		actionBar.addAction(new BaseActivityMenuAction(this));
		actionBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"),
				R.drawable.ic_actionbar_help));

		// Must run before the adapter is built on the next lines, because the adapter is given
		// these two lists.
		loadEvents();

		pager = (ViewPager) findViewById(R.id.cardpager);

		pagerAdapter = new SmsPagerAdapter(this, holidayEvents, personalEvents);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(pageChangeListener);

		indicator = (PageIndicator) findViewById(R.id.indicator);
		// Fixed at 2; if the adapter's page count ever differs, the indicator will no longer match
		// the pager.
		indicator.setPageCount(2);

		// Resets the static index to 0 on every create, so a new instance always starts on the
		// first page.
		setCurrentPage(0);

		initMainMenu(R.array.menu_main);

		mainMenu.setOnMenuItemClickListener(menuListener);

		initSettingsMenu(R.array.menu_settings);

		settingsMenu.setOnMenuItemClickListener(settingsListener);

		// The splash wait task runs only while the splash flag is false; it is passed a single
		// empty-string argument.
		if (!SplashActivity.launched) {
			SplashWaitTask task = new SplashWaitTask(MainActivity.this);
			task.execute("");
		}
	}

	/**
	 * Only id 101 produces a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 101:
			// The two listeners are the button handlers: one finishes the activity's flow, the
			// other does nothing and lets the dialog close.
			dialog = AppUtils.createDefaultAlertDialog(this,
					getResources().getString(R.string.main_exit_title),
					getResources().getString(R.string.main_exit_message),
					android.R.drawable.ic_dialog_alert,
					new MainFinishListener(this), new MainNoOpListener(this));
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		AdMogoManager.clear();

		// Releases the database opened in onCreate before the framework's own teardown in
		// super.onDestroy.
		store.close();
		store = null;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed by returning true; every other key goes to the superclass.
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never leaves directly; it only opens the exit confirmation dialog 101.
			showDialog(101);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				// The popup is anchored to the pager view.
				mainMenu.show(pager);
			} else {
				mainMenu.dismiss();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		// onRestart follows onStop, which cleared the adapter, so the same list objects built in
		// loadEvents are restored before the screen is shown again.
		pagerAdapter.setData(holidayEvents, personalEvents);

		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the indicator is updated here; the pager's own position is not changed.
		setCurrentPage(currentPage);

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		// Paired with setData in onRestart; the lists themselves are kept in this activity.
		pagerAdapter.clear();
		super.onStop();
	}
}
