/*
 * Shows sent-message status rows from SmsDatabase in a list backed by a cursor adapter.
 * loadSentList builds the adapter from an unfiltered query. applyFilter later swaps in the cursor
 * for a given status filter, and selectTab highlights the matching one of the three tab buttons.
 * Each query also decides whether the clear button is visible. Dialogs 9 and 10 confirm clearing
 * all or failed statuses, and a STATUS_CHANGED receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.adapter.SentSmsAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class ViewSentStatusActivity extends BaseListActivity implements SmsUris {
	/**
	 * Most recent result of querySentStatus. After applyFilter it is owned by the adapter, not by
	 * the activity's cursor management.
	 */
	private Cursor cursor;
	private SentSmsAdapter sentAdapter;
	SmsDatabase taskStore;
	private OnPopupMenuItemClickListener menuListener = new ViewSentStatusMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new ViewSentStatusOptionsMenuListener(this);
	private BroadcastReceiver statusReceiver = new SentStatusReceiver(this);
	private Button clearButton;
	Button tabAll;
	Button tabSent;
	Button tabFailed;
	RelativeLayout rootLayout;

	/**
	 * Swaps the query result into the adapter loadSentList created, which closes the previous
	 * cursor, so that one is no longer managed. The clear button shows only when the result has at
	 * least one row.
	 */
	void applyFilter(String statusFilter) {
		// When loadSentList got a null cursor, no adapter exists, so the new result only sets the
		// clear button and is not attached to the list.
		this.cursor = taskStore.querySentStatus(statusFilter);
		if (this.sentAdapter != null) {
			stopManagingCursor(this.sentAdapter.getCursor());
			this.sentAdapter.changeCursor(cursor);
			this.sentAdapter.notifyDataSetChanged();
		}
		if (cursor != null && cursor.getCount() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Index 0 selects tabAll, 1 tabSent and 2 tabFailed; each case sets both the pressed and the
	 * selected state on all three buttons. Any other index leaves the tabs as they were.
	 */
	final void selectTab(int index) {
		switch (index) {
		case 0:
			highlightAllTab();
			break;
		case 1:
			tabAll.setPressed(false);
			tabAll.setSelected(false);
			tabSent.setPressed(true);
			tabSent.setSelected(true);
			tabFailed.setPressed(false);
			tabFailed.setSelected(false);
			break;
		case 2:
			tabAll.setPressed(false);
			tabAll.setSelected(false);
			tabSent.setPressed(false);
			tabSent.setSelected(false);
			tabFailed.setPressed(true);
			tabFailed.setSelected(true);
			break;
		}
	}

	/**
	 * Uses a null filter, meaning all rows. The adapter is created even when this first query has
	 * no rows, so later refreshes can fill it; startManagingCursor ties that cursor to the activity
	 * lifecycle.
	 */
	private void loadSentList() {
		this.cursor = taskStore.querySentStatus(null);
		if (cursor != null) {
			startManagingCursor(this.cursor);
			// Column names pair with view ids in array order, so the first four columns fill the
			// content, name, phone and status views.
			this.sentAdapter = new SentSmsAdapter(this, R.layout.wishsms_sms_sent_item, cursor,
					new String[] { "sms_content", "contact_name",
							"phone_no", "sms_status",
							"sms_sent_datetime" }, new int[] { R.id.itemContentView, R.id.itemNameView,
							R.id.itemPhoneNumberView, R.id.itemStatusView });
			this.setListAdapter(sentAdapter);
			clearButton.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	private void bindTabListeners() {
		this.clearButton.setOnClickListener(new ViewSentFailedFilterListener(this));
		this.tabAll.setOnClickListener(new ViewSentStatusNullListener(this));
		this.tabSent.setOnClickListener(new ViewSentStatusAllListener(this));
		this.tabFailed.setOnClickListener(new ViewSentStatusPendingListener(this));
	}

	private void highlightAllTab() {
		this.tabAll.setPressed(true);
		this.tabAll.setSelected(true);
		this.tabSent.setPressed(false);
		this.tabSent.setSelected(false);
		this.tabFailed.setPressed(false);
		this.tabFailed.setSelected(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishsms_status_list_layout);
		this.taskStore = new SmsDatabase(this);
		// The views must be looked up before bindTabListeners and loadSentList, which both use
		// them.
		this.clearButton = (Button) findViewById(R.id.clearButton);
		this.tabAll = (Button) findViewById(R.id.viewAll);
		this.tabSent = (Button) findViewById(R.id.viewSent);
		this.tabFailed = (Button) findViewById(R.id.viewPending);
		this.rootLayout = (RelativeLayout) findViewById(R.id.statusRootLayout);
		bindTabListeners();
		IntentFilter intentFilter = new IntentFilter("com.talmevio.wishsms2x.STATUS_CHANGED");
		registerReceiver(statusReceiver, intentFilter);
		ActionBar titleBar = (ActionBar) findViewById(R.id.title_bar);
		titleBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.icon_wishsms_actionbar));
		titleBar.addAction(new ActionButtonListener(this));
		titleBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.ic_menu_help));
		titleBar.setTitle(getString(R.string.wishsms_title_sent_status));
		// Highlights tabAll to match the unfiltered query that loadSentList runs next.
		highlightAllTab();
		loadSentList();
		initMainMenu(R.array.menu_sent_status);
		mainMenu.setOnMenuItemClickListener(menuListener);
		initSettingsMenu(R.array.menu_settings_no_feedback);
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 9:
			dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.wishsms_title_clear_sent_status),
					getResources().getString(R.string.wishsms_confirm_clear_all_sent_status_message), android.R.drawable.ic_dialog_alert, new ClearSentStatusListener(this),
					new ViewSentStatusNoOpListener(this));
			break;
		case 10:
			dialog = AppUtils.createDefaultAlertDialog(this, getResources().getString(R.string.wishsms_title_clear_sent_status),
					getResources().getString(R.string.wishsms_confirm_clear_failed_sent_status_message), android.R.drawable.ic_dialog_alert, new ViewSentStatusClearListener(this),
					new ViewSentStatusCancelListener(this));
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy to balance the registration in onCreate.
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				mainMenu.show(rootLayout);
			} else {
				mainMenu.dismiss();
			}
			result = true;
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
