/*
 * Checks sending from the send screen end to end, with SmsManager shadowed so that every multipart
 * send is recorded in SENT. Each send's sent or delivery PendingIntent is later handed back as an
 * ordered broadcast with a chosen result code, as the radio would. The outcome is read from three
 * places: the app's sent-status table, the phone's SMS content provider and the rows the
 * sent-status screen draws. SENT keeps send order, so report(i, ...) answers the i-th send.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending now, the sent and delivery reports, and the sent-status screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SendSmsTest.RecordingSmsManager.class)
public class SendSmsTest {

	/** Every multipart send handed to SmsManager: receiver, parts, sent intents, delivery intents. */
	static final List<Object[]> SENT = new ArrayList<Object[]>();

	@Implements(SmsManager.class)
	public static class RecordingSmsManager extends ShadowSmsManager {
		/**
		 * The phone's SIM, subscription 1: a new manager for each test's application, made while
		 * this shadow is in force.
		 */
		@Implementation
		protected static SmsManager getDefault() {
			return SmsManager.getSmsManagerForContextAndSubscriptionId(RuntimeEnvironment.getApplication(), 1);
		}

		@Implementation
		@Override
		protected void sendMultipartTextMessage(String to, String center, ArrayList<String> parts,
				ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
			// The base shadow's handling runs first; the arguments are then kept in the order 0
			// receiver, 1 parts, 2 sent intents, 3 delivery intents, which SENT_REPORT and
			// DELIVERY_REPORT index into.
			super.sendMultipartTextMessage(to, center, parts, sent, delivered);
			SENT.add(new Object[] { to, parts, sent, delivered });
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Phone.setUp();
		// SENT is static and outlives a test, so it is emptied before each one.
		SENT.clear();
	}

	private SendSmsActivity openSendScreen(String text) {
		Intent intent = new Intent("action_wishsms_send_sms");
		intent.putExtra("bunlde_key_send_task_type", 0);
		intent.putExtra("bundle_key_wish_sms_send_content", text);
		return Phone.start(intent);
	}

	/** Opens the number input through the screen's menu (item 0) and types the receivers. */
	private TextView typeNumbers(SendSmsActivity activity, String numbers) {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.getChildAt(0).performClick();
		TextView input = (TextView) activity.findViewById(R.id.receivers);
		input.setText(numbers);
		return input;
	}

	private void sendTo(String numbers) {
		SendSmsActivity activity = openSendScreen("Happy new year");
		typeNumbers(activity, numbers);
		press(activity, R.id.send);
	}

	private void press(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Phone.idle();
	}

	private String latestDialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private void answerLatestDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Phone.idle();
	}

	/**
	 * The positions of the sent and delivery intent lists inside each SENT entry.
	 */
	private static final int SENT_REPORT = 2, DELIVERY_REPORT = 3;

	/** Hands back a send's sent or delivery report with a result code, as the radio does. */
	@SuppressWarnings("unchecked")
	private void report(int send, int which, int resultCode) {
		// Only the first part's intent is answered; the texts in these tests go out as one part,
		// as "[Hi]" and "[Happy new year ~Tom]" show.
		PendingIntent pending = ((List<PendingIntent>) SENT.get(send)[which]).get(0);
		// The result code goes in as the broadcast's initial code, so the receiver reads it as its
		// result code.
		context.sendOrderedBroadcast(shadowOf(pending).getSavedIntent(), null, null, null, resultCode, null, null);
		Phone.idle();
	}

	/** The sent-status log, newest first, as "number status". */
	private String statuses() {
		List<String> list = new ArrayList<String>();
		Cursor c = new SmsDatabase(context).querySentStatus(null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("phone_no")) + " " + c.getString(c.getColumnIndex("sms_status")));
		}
		c.close();
		return list.toString();
	}

	/** The phone's SMS store: "address type" per message, in insert order. */
	private String smsStore() {
		List<String> list = new ArrayList<String>();
		// Sorting on _id gives insert order; the second column is read as the numeric type, which
		// the reports change.
		Cursor c = context.getContentResolver().query(Uri.parse("content://sms"), new String[] { "address", "type" },
				null, null, "_id");
		while (c.moveToNext()) {
			list.add(c.getString(0) + " " + c.getInt(1));
		}
		c.close();
		return list.toString();
	}

	/** The status line of each row the sent-status screen shows. */
	private String shownRows(Activity activity) {
		ListView list = ((ViewSentStatusActivity) activity).getListView();
		// A ListView makes child views only when it is laid out, so the list is measured and laid
		// out at 480 by 800 before its children are read; without this, getChildCount is 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.sentSmsSubtitle)).getText() + " "
					+ ((TextView) row.findViewById(R.id.sentSmsDetail)).getText());
		}
		return rows.toString();
	}

	private Activity openStatusScreenAfterSend() {
		// Accepts the dialog the send left open; the test expects that to start the sent-status
		// screen, which is then started from the recorded intent.
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		Intent intent = Phone.nextStarted();
		assertEquals("action_wishsms_view_sent_status", intent.getAction());
		return Phone.start(intent);
	}

	@Test
	public void sendNowToTwoTypedNumbersLeavesTwoPendingRowsThatBecomeSent() {
		// With the reminder on and "Tom" as the signature, the sent text gains " ~Tom" and the
		// reminder dialog is the last one shown.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(context.getString(R.string.pref_key_reminder_enable), true)
				.putString(context.getString(R.string.pref_key_signature_edit), "Tom").commit();
		SendSmsActivity activity = openSendScreen("Happy new year");
		TextView input = typeNumbers(activity, "13800000001, 98765");
		// The first press sends nothing, because 98765 is not accepted; only the second press,
		// with two good numbers, makes the two sends counted below.
		press(activity, R.id.send);
		input.setText("13800000001, 15900000002");
		press(activity, R.id.send);

		assertEquals(2, SENT.size());
		assertEquals("13800000001", SENT.get(0)[0]);
		assertEquals("15900000002", SENT.get(1)[0]);
		assertEquals("[Happy new year ~Tom]", SENT.get(0)[1].toString());
		assertEquals("[13800000001 4, 15900000002 4]", smsStore());
		// Newest first: 15900000002 was logged after 13800000001, so it leads, and both stay
		// Pending until their sent reports come.
		assertEquals("[15900000002 Pending, 13800000001 Pending]", statuses());
		assertEquals(context.getString(R.string.setting_dialog_alert), latestDialogMessage());

		report(0, SENT_REPORT, Activity.RESULT_OK);
		report(1, SENT_REPORT, Activity.RESULT_OK);
		assertEquals("[15900000002 Sent, 13800000001 Sent]", statuses());
	}

	@Test
	public void sendPressedAgainAfterTheProgressIsCancelledAddsNoTypedNumberTwice() {
		// AsyncTasks queue their work in this list instead of running, so both presses are made
		// before any send runs.
		List<Runnable> running = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		SendSmsActivity activity = openSendScreen("Hi");
		typeNumbers(activity, "13800000001");
		press(activity, R.id.send);
		activity.progressDialog.cancel(); // Back, while the first send runs
		press(activity, R.id.send);
		running.forEach(Runnable::run);
		Phone.idle();
		// Running both queued tasks gives exactly two sends, one per press, so the single typed
		// number was not added to the receivers twice.
		assertEquals(2, SENT.size());
	}

	@Test
	public void sendAsksForReceiversRejectsBadNumbersAndConfirmsMoreThanTwo() {
		SendSmsActivity activity = openSendScreen("Hi");
		// With no receivers, the press only shows the empty-number alert.
		press(activity, R.id.send);
		assertEquals(context.getString(R.string.number_empty_alert), latestDialogMessage());

		TextView input = typeNumbers(activity, "13800000001 12345678");
		// One bad number in the list marks the input with an error, and nothing at all is sent.
		press(activity, R.id.send);
		assertEquals(context.getString(R.string.input_number_error), input.getError().toString());
		assertEquals(0, SENT.size());

		input.setText("");
		press(activity, R.id.pick_contacts);
		Intent pick = Phone.nextStarted();
		assertEquals("action_wishsms_contacts_list", pick.getAction());
		ArrayList<Profile> picked = new ArrayList<Profile>();
		for (String number : new String[] { "13800000001", "13800000002", "13800000003" }) {
			Profile p = new Profile();
			p.setEmail(number);
			p.setNickname("Ann");
			picked.add(p);
		}
		// The picked profiles come back under "numberStr" as the contacts screen's result; each
		// carries its number through setEmail.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("numberStr", picked));
		press(activity, R.id.send);
		// Three receivers make the press ask first, with nothing sent; after the positive button
		// all three go out in the picked order.
		assertEquals(context.getString(R.string.no_contacts_alert), latestDialogMessage());
		assertEquals(0, SENT.size());

		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, SENT.size());
		assertEquals("[Hi]", SENT.get(2)[1].toString());
		assertEquals("13800000003", SENT.get(2)[0]);
	}

	@Test
	public void reportsMoveTheMessageSetTheStatusAndBroadcastTheChange() {
		sendTo("13800000001 15900000002");
		report(0, SENT_REPORT, Activity.RESULT_OK);
		report(0, DELIVERY_REPORT, Activity.RESULT_OK);
		// Send 0 gets a sent report and then a delivery report, and send 1 a failed sent report;
		// the log shows Delivered and Failed, and the store type of each moves from 4 to 2 and to
		// 5.
		report(1, SENT_REPORT, SmsManager.RESULT_ERROR_RADIO_OFF);

		assertEquals("[15900000002 Failed, 13800000001 Delivered]", statuses());
		assertEquals("[13800000001 2, 15900000002 5]", smsStore());
		int changes = 0;
		// The recorded broadcasts include the report intents themselves, so only the status-change
		// action is counted: one per report, three in all.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.talmevio.wishsms2x.STATUS_CHANGED".equals(intent.getAction())) {
				changes++;
			}
		}
		assertEquals(3, changes);
	}

	@Test
	public void sentStatusScreenOpenedEmptyListsNewestFirstRefreshesAndFiltersByTab() {
		// The screen is opened before any send, so the rows below appear through its refresh, not
		// by reopening it.
		Activity screen = Phone.start(new Intent("action_wishsms_view_sent_status"));
		sendTo("13800000001 15900000002");
		report(0, SENT_REPORT, Activity.RESULT_OK);
		// A row still waiting for its report shows Sending, while the log holds Pending for it.
		assertEquals("[To: Unknown(15900000002) Status: Sending, To: Unknown(13800000001) Status: Sent]", shownRows(screen));
		// Child 0 is that waiting row; its summary shows only the send_date string.
		TextView pendingDate = (TextView) ((ViewSentStatusActivity) screen).getListView().getChildAt(0).findViewById(R.id.sentSmsSummary);
		assertEquals(context.getString(R.string.send_date), pendingDate.getText().toString());

		report(1, SENT_REPORT, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("[To: Unknown(15900000002) Status: Failed, To: Unknown(13800000001) Status: Sent]", shownRows(screen));

		press(screen, R.id.viewSent);
		assertEquals("[To: Unknown(13800000001) Status: Sent]", shownRows(screen));
		// The pending tab lists the failed row as well.
		press(screen, R.id.viewPending);
		assertEquals("[To: Unknown(15900000002) Status: Failed]", shownRows(screen));
		press(screen, R.id.viewAll);
		assertEquals(2, ((ViewSentStatusActivity) screen).getListView().getCount());
		Phone.assertManagedCursorsOpen(screen);
	}

	@Test
	public void resendOfAFailedRowSendsItAgainAndClearEmptiesTheLog() {
		sendTo("13800000001 15900000002");
		report(0, SENT_REPORT, Activity.RESULT_OK);
		report(1, SENT_REPORT, SmsManager.RESULT_ERROR_NO_SERVICE);
		Activity screen = openStatusScreenAfterSend();

		// The first clear, made while a failed row exists, asks with the clear-all message; the
		// negative button keeps the log.
		press(screen, R.id.clearButton);
		assertEquals(context.getString(R.string.wishsms_confirm_clear_all_sent_status_message), latestDialogMessage());
		answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);

		ListView list = ((ViewSentStatusActivity) screen).getListView();
		// Laying the list out creates the rows whose resend button is clicked; child 0 is the
		// failed row, which is the newest.
		shownRows(screen);
		list.getChildAt(0).findViewById(R.id.resendBtn).performClick();
		// Resending makes a third send to that number only and puts its row back to Pending, shown
		// as Sending, until report 2 arrives.
		assertEquals(3, SENT.size());
		assertEquals("15900000002", SENT.get(2)[0]);
		assertEquals("[To: Unknown(15900000002) Status: Sending, To: Unknown(13800000001) Status: Sent]", shownRows(screen));
		assertEquals("[15900000002 Pending, 13800000001 Sent]", statuses());
		report(2, SENT_REPORT, Activity.RESULT_OK);
		assertEquals("[15900000002 Sent, 13800000001 Sent]", statuses());

		press(screen, R.id.clearButton);
		// With no failed row left, the confirmation carries the clear-failed message; the positive
		// button still empties both the log and the screen.
		assertEquals(context.getString(R.string.wishsms_confirm_clear_failed_sent_status_message), latestDialogMessage());
		answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", statuses());
		assertEquals("[]", shownRows(screen));
	}
}
