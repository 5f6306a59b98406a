/*
 * Lists scheduled SMS send tasks read from SmsDatabase. Tapping a row opens one of two
 * quick-action popups, picked by the task's sender flag. Listener objects act on the tap through
 * selectedId and selectedPosition. Deleting removes the task row, and cancelSelectedTask also
 * cancels the task's pending alarm broadcast. Dialog 1 reports success and dialog 2 failure, while
 * dialog 3 asks for confirmation. A STATUS_CHANGED broadcast receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.talmevio.wishsms2x;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionItem;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.adapter.SmsEntryAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.SmsRecord;
import com.talmevio.wishsms2x.common.util.AppUtils;

import java.util.ArrayList;

public class ViewScheduleSendSmsTaskActivity extends BaseListActivity implements SmsUris {
	private OnPopupMenuItemClickListener menuListener = new ScheduleMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new ViewScheduleMenuClickListener(this);
	private OnQuickActionClickListener normalMenuListener = new ViewScheduleItemActionListener(this);
	private OnQuickActionClickListener cancelMenuListener = new ViewScheduleItemEditListener(this);
	private SmsDatabase taskStore;
	private SmsEntryAdapter taskAdapter;
	/**
	 * Raw list backing the adapter; reloadTasks replaces both the list and the adapter on every
	 * call.
	 */
	private ArrayList tasks;
	private QuickActionPopup taskMenu;
	private QuickActionPopup cancelMenu;
	/**
	 * Generated id of the task to act on; cancelSelectedTask uses it both as the delete key and as
	 * the alarm's request code.
	 */
	int selectedId;
	/**
	 * List position of the last tapped row, updated on every item click.
	 */
	int selectedPosition;
	RelativeLayout rootLayout;

	/**
	 * Android matches an existing PendingIntent by request code plus the intent's action and
	 * component. The id and intent here must therefore equal those used when the alarm was set.
	 * Otherwise FLAG_NO_CREATE returns null and nothing is cancelled.
	 */
	private void cancelAlarm(int genId) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.talmevio.wishsms.send.TIMER_SMS");
		intent.setClass(this, TimerSMSReceiver.class);
		// only look up an already scheduled alarm, never create one
		PendingIntent sender = PendingIntent.getBroadcast(this, genId, intent, PendingIntent.FLAG_NO_CREATE);
		if (sender != null) {
			am.cancel(sender);
		}
	}

	/**
	 * Deletes only the database row and leaves any alarm in place. Only -1 counts as failure, so a
	 * result of 0 still shows success dialog 1.
	 */
	final void deleteTask(int genId) {
		long affectedRow = taskStore.deleteTaskByGenId(genId);
		if (affectedRow != -1) {
			showDialog(1);
		} else {
			showDialog(2);
		}
	}

	/**
	 * Queries with a null argument and installs a fresh adapter, so the list shows the current
	 * table contents after each call.
	 */
	final void reloadTasks() {
		this.tasks = taskStore.listScheduledTasks(null);
		taskAdapter = new SmsEntryAdapter(this, R.layout.wishsms_item, tasks);
		this.setListAdapter(this.taskAdapter);
	}

	/**
	 * Action ids 5 (edit) and 6 (delete) are what normalMenuListener receives when an item is
	 * chosen.
	 */
	private void setupNormalMenu() {
		taskMenu = new QuickActionPopup(this);
		taskMenu.addActionItem(new QuickActionItem(this, R.drawable.ic_menu_edit, R.string.wishsms_context_menu_edit, 5));
		taskMenu.addActionItem(new QuickActionItem(this, R.drawable.ic_menu_cancel, R.string.wishsms_context_menu_delete, 6));
		taskMenu.setOnActionClickListener(normalMenuListener);
	}

	/**
	 * This popup offers only action 6 and reports to cancelMenuListener.
	 */
	private void setupCancelMenu() {
		cancelMenu = new QuickActionPopup(this);
		cancelMenu.addActionItem(new QuickActionItem(this, R.drawable.ic_menu_cancel, R.string.wishsms_context_menu_delete, 6));
		cancelMenu.setOnActionClickListener(cancelMenuListener);
	}

	/**
	 * The alarm is cancelled only after the row delete succeeds. On failure (-1) the alarm stays
	 * scheduled and dialog 2 is shown.
	 */
	final void cancelSelectedTask() {
		long affectedRow = taskStore.deleteTaskByGenId(selectedId);
		if (affectedRow != -1) {
			// cancel the ongoing alarm
			cancelAlarm(selectedId);
			showDialog(1);
		} else {
			showDialog(2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			if (RESULT_OK == resultCode) {
				reloadTasks();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishsms_schedule_sms_list);
		this.taskStore = new SmsDatabase(this);
		this.rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		this.tasks = new ArrayList();
		// Replaces the empty list assigned just above with the stored tasks and binds the adapter
		// before the popups are set up.
		reloadTasks();
		ActionBar titleBar = (ActionBar) findViewById(R.id.title_bar);
		titleBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.icon_wishsms_actionbar));
		titleBar.addAction(new ActionButtonListener(this));
		titleBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.ic_menu_help));
		titleBar.setTitle(getString(R.string.wishsms_title_scheduled_sms));
		setupNormalMenu();
		setupCancelMenu();
		IntentFilter intentFilter = new IntentFilter("com.talmevio.wishsms2x.STATUS_CHANGED");
		// statusReceiver is a field initializer, so it is already built when it is registered
		// here.
		registerReceiver(statusReceiver, intentFilter);
		initMainMenu(R.array.menu_schedule);
		mainMenu.setOnMenuItemClickListener(menuListener);
		initSettingsMenu(R.array.menu_settings_no_feedback);
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	private BroadcastReceiver statusReceiver = new ViewScheduleRefreshReceiver(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_title_scheduled_sms),
					getString(R.string.wishsms_delete_sms_success), android.R.drawable.ic_dialog_info,
					new ViewScheduleConfirmListener(this), null);
			break;
		case 2:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_title_scheduled_sms),
					getString(R.string.wishsms_delete_sms_failed), android.R.drawable.ic_dialog_alert,
					new ViewScheduleDismissListener(this), null);
			break;
		case 3:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_title_scheduled_sms),
					getString(R.string.wishsms_confirm_delete_message), android.R.drawable.ic_dialog_alert,
					new ScheduleConfirmListener(this), new ScheduleCancelListener(this));
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy to match the registration in onCreate.
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("action_wishsms_main");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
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
	protected void onListItemClick(ListView l, View v, int position, long id) {
		selectedPosition = position;
		SmsRecord task = (SmsRecord) l.getItemAtPosition(position);
		if (task != null) {
			// "N" and "M" tasks offer edit and delete, "Y" tasks only delete
			if ("N".equals(task.getSender())
					|| "M".equals(task.getSender())) {
				this.taskMenu.show(v);
			} else if ("Y".equals(task.getSender())) {
				this.cancelMenu.show(v);
			}
		}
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
