/*
 * Tests scheduled SMS through the send screen in schedule mode, the date-time picker, the
 * scheduled task list, and the alarm and boot broadcasts. Helpers open the scheduler, type
 * receivers through the menu, and turn the picker's wheels. The picker's result is handed back to
 * the send screen by hand. Stored tasks are read through SmsDatabase, whose SmsRecord fields hold
 * a status letter, the minute, the text, the numbers, display names and an id, as the assertions
 * show. Alarms, sent messages and notifications are read from Robolectric's shadows.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.android.widget.wheel.WheelView;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.SmsRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Scheduled messages: setting one through the send screen and the date-time picker, the list's
 * edit and delete, the timer that sends it, and the reboot that reschedules or reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSmsTest {

	private static final String TEXT = "Happy new year to you all";
	private static final String ANN = "13800138000";
	private static final String BOB = "13900139000";

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Tasks are read straight from the database, so the assertions do not depend on what the list
	 * screen shows.
	 */
	private final SmsDatabase store = new SmsDatabase(app);

	@Before
	public void setUp() {
		Phone.setUp();
	}

	/** The send screen in schedule mode, opened as a message list's "send later" opens it. */
	private SendSmsActivity openScheduler() {
		Intent intent = new Intent("action_wishsms_send_sms");
		intent.putExtra("bundle_key_wish_sms_send_content", TEXT);
		// Task type 1 opens the send screen in schedule mode. Its key is spelled bunlde, as the
		// app reads it.
		intent.putExtra("bundle_key_wish_sms_send_id", 7L);
		intent.putExtra("bunlde_key_send_task_type", 1);
		return Phone.start(intent);
	}

	/** Clicks the row at position in the popup (menu or row actions) the app showed last. */
	private void clickPopupRow(int position) {
		// Robolectric records the last shown PopupWindow. Its content view holds one row per item,
		// in order.
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.getChildAt(position).performClick();
		Phone.idle();
	}

	private static void clickOk() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle();
	}

	private static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	/** Opens the number panel through the screen's menu ("Type numbers") and types into it. */
	private void typeReceivers(SendSmsActivity send, String numbers) {
		send.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Row 0 of the main menu is Type numbers, which shows the receivers field that is then
		// filled.
		clickPopupRow(0);
		((TextView) send.findViewById(R.id.receivers)).setText(numbers);
	}

	/**
	 * Opens the picker from the send screen's time bar, turns its wheels to yearsAhead years from
	 * today at 09:30, confirms, and hands its result back. Returns that minute.
	 */
	private Calendar pickTime(Activity send, int yearsAhead) {
		// The time bar starts the picker for a result. The request is read back and started as a
		// real activity.
		send.findViewById(R.id.bottom).performClick();
		Intent request = Phone.nextStarted();
		DatetimePickerActivity picker = Phone.start(request);
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(yearsAhead);
		((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) picker.findViewById(R.id.minute)).setCurrentItem(30);
		picker.findViewById(R.id.ok_button).performClick();
		// The picker's result code and intent are delivered to the send screen, using the request
		// code the send screen started it with.
		shadowOf(send).callOnActivityResult(shadowOf(send).getNextStartedActivityForResult().requestCode,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The expected minute is rebuilt from now with seconds and milliseconds cleared, matching
		// the stored time and the alarm's trigger time.
		Calendar time = Calendar.getInstance();
		time.add(Calendar.YEAR, yearsAhead);
		time.set(Calendar.HOUR_OF_DAY, 9);
		time.set(Calendar.MINUTE, 30);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time;
	}

	/** Schedules TEXT to Ann and Bob through the send screen, yearsAhead years ahead. */
	private Calendar schedule(int yearsAhead) {
		SendSmsActivity send = openScheduler();
		Calendar time = pickTime(send, yearsAhead);
		typeReceivers(send, ANN + " " + BOB);
		send.findViewById(R.id.confirm).performClick();
		return time;
	}

	private static String format(Calendar time) {
		// Locale.US keeps the digits ASCII. Stored times are compared against this yyyy-MM-dd
		// HH:mm text.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time.getTime());
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	/** The single alarm set, which must ring at time. */
	private ScheduledAlarm onlyAlarmAt(Calendar time) {
		// Asserting the count as well means a leftover or duplicate alarm also fails the test.
		List<ScheduledAlarm> alarms = shadowOf(alarmManager()).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(time.getTimeInMillis(), alarms.get(0).triggerAtTime);
		return alarms.get(0);
	}

	private SmsRecord onlyTask() {
		List<?> tasks = store.listScheduledTasks(null);
		assertEquals(1, tasks.size());
		return (SmsRecord) tasks.get(0);
	}

	@Test
	public void confirmingAPickedTimeStoresTheTaskSetsItsAlarmAndOffersTheList() {
		Calendar time = schedule(1);

		// The stored task holds status N, the picked minute, the text, the numbers joined by a
		// comma, and Unknown(number) names for numbers that are not contacts. Its id must lie
		// between 1000 and 9998.
		SmsRecord task = onlyTask();
		assertEquals("N", task.getSender());
		assertEquals(format(time), task.getContent());
		assertEquals(TEXT, task.getTitle());
		assertEquals(ANN + "," + BOB, task.getReceiver());
		assertEquals("Unknown(" + ANN + "),Unknown(" + BOB + ")", task.getDate());
		assertTrue(task.getType() >= 1000 && task.getType() <= 9998);
		onlyAlarmAt(time);

		// The success dialog's OK opens the scheduled task list.
		assertEquals(app.getString(R.string.schedule_success_msg_alert), dialogMessage());
		clickOk();
		assertEquals("action_wishsms_view_schedule_task", Phone.nextStarted().getAction());
	}

	@Test
	public void noTimePastTimeAndNoReceiverEachShowTheirDialogAndStoreNothing() {
		SendSmsActivity send = openScheduler();
		typeReceivers(send, ANN);
		// With no time picked, confirming shows time_empty_msg.
		send.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.time_empty_msg), dialogMessage());

		// The picker offers no past minute, so the past time comes back as its result would.
		Intent past = new Intent().putExtra("bunlde_key_setting_datetime", "2001-01-01 08:00");
		// The past time arrives as a result with request code 4 and RESULT_OK, and confirming then
		// shows time_past_msg.
		shadowOf(send).callOnActivityResult(4, Activity.RESULT_OK, past);
		send.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.time_past_msg), dialogMessage());

		// A fresh screen with a time picked but no receivers shows number_empty_alert.
		send = openScheduler();
		pickTime(send, 1);
		send.findViewById(R.id.confirm).performClick();
		assertEquals(app.getString(R.string.number_empty_alert), dialogMessage());

		// None of the three confirms may store a task or set an alarm.
		assertEquals(0, store.listScheduledTasks(null).size());
		assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
	}

	@Test
	public void pickerStartsOnTheCurrentYearAndReturnsTheYearShown() {
		DatetimePickerActivity picker = Phone.start(new Intent("action_wishsms_datetime_picker"));
		WheelView year = (WheelView) picker.findViewById(R.id.year);
		// The wheel shows five rows; the middle one is the current item.
		TextView shown = (TextView) year.getChildAt(2);
		String today = format(Calendar.getInstance());
		assertEquals(today.substring(0, 4), shown.getText().toString());
		assertEquals("the current year is highlighted", 0xFF0000F0, shown.getCurrentTextColor());

		picker.findViewById(R.id.ok_button).performClick();
		String picked = shadowOf(picker).getResultIntent().getStringExtra("bunlde_key_setting_datetime");
		// OK without turning any wheel must return today. Only the first ten characters, the date,
		// are compared, so the time is not checked.
		assertEquals(today.substring(0, 10), picked.substring(0, 10));

		// The day wheel ends on this month's last day.
		WheelView day = (WheelView) picker.findViewById(R.id.day);
		int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
		// Days count from item 0, so item last - 1 is the month's last day. Asking for item last
		// must leave the wheel on that day.
		day.setCurrentItem(last - 1);
		day.setCurrentItem(last);
		assertEquals(last - 1, day.getCurrentItem());
	}

	/** Opens the scheduled list, as the success dialog's "view" opens it. */
	private ViewScheduleSendSmsTaskActivity openList() {
		return Phone.start(new Intent("action_wishsms_view_schedule_task"));
	}

	/** Clicks the list's first row, then the action at position in its row menu. */
	private void rowAction(ViewScheduleSendSmsTaskActivity list, int position) {
		ListView rows = list.getListView();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		clickPopupRow(position);
	}

	@Test
	public void editingATaskFromTheListUpdatesItsRowAndMovesItsAlarm() {
		schedule(1);
		// The task's type field carries its id, which the edit must keep.
		int genId = onlyTask().getType();
		SmsRecord missed = new SmsRecord(); // marked missed, as a reboot after its time marks it
		missed.setType(genId);
		missed.setSender("M");
		store.updateScheduledTask(missed);
		ViewScheduleSendSmsTaskActivity list = openList();
		ImageView state = (ImageView) list.getListView().getChildAt(0).findViewById(R.id.sender);
		// A task marked M shows list_outbox in its row. After the edit it must show list_inbox.
		assertEquals(R.drawable.list_outbox, shadowOf(state.getDrawable()).getCreatedFromResId());

		rowAction(list, 0);
		// Row action 0 is edit. The list starts the send screen for a result, and that request is
		// copied to start the screen.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		SendSmsActivity edit = Phone.start(new Intent(request));
		assertEquals(TEXT, ((TextView) edit.findViewById(R.id.msg)).getText().toString());
		// The edit screen prefills the text, the stored time and both receivers.
		assertEquals(onlyTask().getContent(), ((TextView) edit.findViewById(R.id.time)).getText().toString());
		assertEquals(2, edit.getListView().getCount());
		Calendar moved = pickTime(edit, 2);
		edit.findViewById(R.id.confirm).performClick();

		SmsRecord task = onlyTask();
		assertEquals(format(moved), task.getContent());
		// Editing keeps the same id and sets the status back to N. onlyAlarmAt then proves the
		// alarm was moved to the new minute, not added beside the old one.
		assertEquals(genId, task.getType());
		assertEquals("N", task.getSender());
		onlyAlarmAt(moved);
		assertEquals(app.getString(R.string.update_timer_sms_success), dialogMessage());
		clickOk();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		// The edited task waits again: the list shows it so and a reboot sets its alarm again.
		shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		state = (ImageView) list.getListView().getAdapter().getView(0, null, list.getListView()).findViewById(R.id.sender);
		assertEquals(R.drawable.list_inbox, shadowOf(state.getDrawable()).getCreatedFromResId());
		alarmManager().cancel(onlyAlarmAt(moved).operation); // a reboot drops every alarm
		// The boot broadcast must set the alarm for the waiting task again.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Phone.idle();
		onlyAlarmAt(moved);
	}

	@Test
	public void editingATaskKeepsReceiversWhoseNamesHoldACommaOrBrackets() {
		SmsRecord task = new SmsRecord();
		task.setType(4321);
		task.setSender("N");
		task.setTitle(TEXT);
		task.setContent("2001-01-01 08:00");
		task.setReceiver(ANN + "," + BOB);
		// The first display name holds a comma and the second holds brackets of its own. The edit
		// screen must still find two receivers and keep the second name whole.
		task.setDate("Li, Ann(" + ANN + "),Bob (work)(" + BOB + ")");
		store.insertScheduledTask(task);
		ViewScheduleSendSmsTaskActivity list = openList();
		rowAction(list, 0);
		SendSmsActivity edit = Phone.start(new Intent(shadowOf(list).getNextStartedActivityForResult().intent));
		assertEquals(2, edit.getListView().getCount());
		assertEquals("Bob (work)", ((Profile) edit.getListView().getItemAtPosition(1)).getNickname());

		Calendar moved = pickTime(edit, 1);
		edit.findViewById(R.id.confirm).performClick();
		// Confirming keeps the receiver numbers exactly as stored.
		assertEquals(ANN + "," + BOB, onlyTask().getReceiver());
		onlyAlarmAt(moved);
	}

	@Test
	public void deletingATaskRemovesItsRowAndAlarmAndTheListReloadsOnStatusChanged() {
		schedule(1);
		ViewScheduleSendSmsTaskActivity list = openList();
		// Row action 1 is delete, which asks for confirmation first.
		rowAction(list, 1);
		assertEquals(app.getString(R.string.wishsms_confirm_delete_message), dialogMessage());
		clickOk();
		assertEquals(0, store.listScheduledTasks(null).size());
		assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
		// The delete shows a further dialog, whose OK is clicked before the list's rows are
		// counted.
		clickOk();
		assertEquals(0, list.getListView().getCount());

		// A task stored outside the list shows up only after the STATUS_CHANGED broadcast makes
		// the list reload.
		storeTask(4321, "2001-01-01 08:00", "Y");
		app.sendBroadcast(new Intent("com.talmevio.wishsms2x.STATUS_CHANGED"));
		Phone.idle();
		assertEquals(1, list.getListView().getCount());
	}

	@Test
	public void theAlarmForTheScheduledMinuteSendsTheTaskNotifiesAndMarksItSent() {
		Calendar time = schedule(1);
		ScheduledAlarm alarm = onlyAlarmAt(time);

		// Firing the alarm runs its operation as at the scheduled minute. idle lets the send and
		// the work it posts run.
		shadowOf(alarmManager()).fireAlarm(alarm);
		Phone.idle();

		// Each sent message is written to the sms store, one row per receiver. Ordering by address
		// puts ANN first.
		Cursor sent = app.getContentResolver().query(Uri.parse("content://sms"), new String[] { "address" },
				"body = ?", new String[] { TEXT }, "address");
		assertEquals(2, sent.getCount());
		sent.moveToFirst();
		assertEquals(ANN, sent.getString(0));
		sent.close();
		// The last send went to BOB, so receivers are sent in stored order, and the joined parts
		// must give the full text.
		ShadowSmsManager.TextMultipartParams last = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals(BOB, last.getDestinationAddress());
		assertEquals(TEXT, String.join("", last.getParts()));

		List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// A single notification is posted, and it opens the scheduled task list.
		assertEquals(1, notes.size());
		assertEquals(ViewScheduleSendSmsTaskActivity.class.getName(),
				shadowOf(notes.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		// Once the task is sent its status becomes Y.
		assertEquals("Y", onlyTask().getSender());
	}

	/** Stores a task for Ann as the send screen stores one. */
	private void storeTask(int genId, String time, String status) {
		SmsRecord task = new SmsRecord();
		task.setType(genId);
		task.setSender(status);
		task.setTitle(TEXT);
		task.setContent(time);
		task.setReceiver(ANN);
		task.setDate("Ann(" + ANN + ")");
		store.insertScheduledTask(task);
	}

	@Test
	public void afterARebootAheadTasksAreRescheduledAndPastOnesMarkedMissedAndShown() {
		// Three tasks are stored: one a year ahead, one past and waiting, and one past and already
		// sent. Only the first may get an alarm, and only the second may be marked M.
		Calendar ahead = Calendar.getInstance();
		ahead.add(Calendar.YEAR, 1);
		ahead.set(Calendar.SECOND, 0);
		ahead.set(Calendar.MILLISECOND, 0);
		storeTask(2001, format(ahead), "N");
		storeTask(2002, "2001-01-01 08:00", "N");
		storeTask(2003, "2001-01-01 08:00", "Y");

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Phone.idle();

		onlyAlarmAt(ahead);
		assertEquals("N", store.findScheduledTaskByGenId(2001).getSender());
		assertEquals("M", store.findScheduledTaskByGenId(2002).getSender());
		assertEquals("Y", store.findScheduledTaskByGenId(2003).getSender());

		// The boot starts the missing-task screen exactly once, and the screen reports a count of
		// one.
		Intent missing = Phone.nextStarted();
		assertEquals("action_wishsms_missing_schedule_task", missing.getAction());
		assertNull(Phone.nextStarted());
		Activity screen = Phone.start(missing);
		assertEquals(app.getString(R.string.missing_tasks_count, 1),
				((TextView) screen.findViewById(R.id.schedulemissing)).getText().toString());
		// Confirm opens the scheduled list and finishes. On a fresh screen, cancel only finishes
		// and starts nothing.
		screen.findViewById(R.id.confirmbutton).performClick();
		assertEquals("action_wishsms_view_schedule_task", Phone.nextStarted().getAction());
		assertTrue(screen.isFinishing());

		screen = Phone.start(missing);
		screen.findViewById(R.id.cancelbutton).performClick();
		assertTrue(screen.isFinishing());
		assertNull(Phone.nextStarted());
	}
}
