/*
 * Sends one text to several numbers and records each send in both the system SMS provider and the
 * app's SmsDatabase. The constructor copies the recipients, stamps a single send time for all of
 * them, and resolves a thread id and service center. For each recipient, sendSms either inserts an
 * outbox row plus a Pending record or, on resend, moves the failed row back to outbox and resets
 * its record. It then hands the split message to SmsManager with sent and delivered broadcasts
 * aimed at SMSReceiver.
 */
package com.talmevio.wishsms2x.common.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.SMSReceiver;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Profile;

import java.util.ArrayList;

public class SmsSender implements SmsUris {

	private SmsDatabase database;
	private int recipientCount;
	private String[] recipients;
	private String message;
	/**
	 * Set at most once, from the newest message of a thread whose reply path is present; while
	 * null, sendMultipartTextMessage uses the default service center.
	 */
	private String serviceCenter;
	/**
	 * Every resolveThreadId call overwrites this, so during sendSms it holds the current
	 * recipient's thread.
	 */
	private long threadId;
	private long sentTime;

	private Context context;

	public SmsSender(Context context, String[] recipients, String message) {
		this.context = context;
		database = new SmsDatabase(context);
		this.message = message;

		recipientCount = recipients.length;
		this.recipients = new String[recipientCount];
		// Copying means later changes to the caller's array do not alter whom sendSms targets.
		System.arraycopy(recipients, 0, this.recipients, 0, recipientCount);
		sentTime = System.currentTimeMillis();
		// Seeds threadId before any send, because sendSms refuses to run while threadId is 0 or
		// less.
		resolveThreadId("100");
	}

	/**
	 * The returned row id tells sendSms whether a recipient matched a profile: a negative value
	 * marks the send as failed.
	 */
	private long insertPendingSms(String sysGenId, String content,
			String number, String contactName) {
		ContentValues values = new ContentValues();
		values.put("sys_gen_id", sysGenId);
		values.put("sms_content", content);
		values.put("contact_name", contactName);
		values.put("phone_no", number);
		values.put("sms_status", "Pending");

		return database.insertSentStatus(values);
	}

	/**
	 * date and thread_id are written only when given (non-null, not -1), and a delivery report
	 * adds a status value. The returned provider Uri's last segment serves as the message id.
	 */
	static public Uri insertSms(ContentResolver resolver, Uri uri,
			String address, String body, String subject, Long date,
			boolean read, boolean deliveryReport, long threadId) {
		ContentValues values = new ContentValues(7);

		values.put("address", address);
		if (date != null) {
			values.put("date", date);
		}
		values.put("read", read ? Integer.valueOf(1) : Integer.valueOf(0));
		values.put("subject", subject);
		values.put("body", body);
		if (deliveryReport) {
			values.put("status", 64);
		}
		if (threadId != -1L) {
			values.put("thread_id", threadId);
		}
		return resolver.insert(uri, values);
	}

	static public Uri insertOutboxSms(ContentResolver resolver,
			String address, String body, String subject, Long date,
			boolean deliveryReport, long threadId) {
		return insertSms(resolver, Uri.parse("content://sms/outbox"), address,
				body, subject, date, true, deliveryReport, threadId);
	}

	/**
	 * Reads only the newest message of the thread (date DESC). Column 0 must equal 1 for column 1,
	 * the service center, to be returned; otherwise null.
	 */
	private String getReplyPath(long threadId) {
		Cursor c = null;

		try {
			c = context.getContentResolver().query(smsUri, SMS_PROJECTION,
					"thread_id = " + threadId, null, "date DESC");

			if (c == null)
				return null;
			if (c.moveToFirst()) {
				boolean reply_path_present = (1 == c.getInt(0));
				if (reply_path_present) {
					return c.getString(1);
				}
			}
		} finally {
			if (c != null)
				c.close();
		}

		return null;
	}

	private static final String[] SMS_PROJECTION = new String[] {
			"reply_path_present", "service_center" };

	/**
	 * Returns true only when exactly one row was updated. Any exception during the update is
	 * swallowed and gives false, and unknown types return false without touching the row.
	 */
	static public boolean updateSmsStatus(Context context, Uri uri, int type) {
		boolean read = false;
		boolean error = false;

		if (uri == null) {
			return false;
		}

		// Types 2 and 4 mark the message as read, 5 and 6 as failed
		switch (type) {
		case Telephony.Sms.MESSAGE_TYPE_INBOX:
		case Telephony.Sms.MESSAGE_TYPE_DRAFT:
			break;
		case Telephony.Sms.MESSAGE_TYPE_SENT:
		case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
			read = true;
			break;
		case Telephony.Sms.MESSAGE_TYPE_FAILED:
		case Telephony.Sms.MESSAGE_TYPE_QUEUED:
			error = true;
			break;
		default:
			return false;
		}

		ContentValues values = new ContentValues(2);

		values.put("type", type);
		if (error) {
			values.put("read", Integer.valueOf(0));
			values.put("status", 128);
		} else if (read) {
			values.put("read", Integer.valueOf(1));
			values.put("status", -1);
		}

		int ret = 0;
		try {
			ret = context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
		}

		return ret == 1;
	}

	public long resolveThreadId(String number) {
		loadThread(number);
		return threadId;
	}

	public boolean sendSms(ArrayList contacts, boolean isResend) {
		if ((threadId <= 0L) || (message == null) || 0 == recipientCount) {
			return false;
		}

		SmsManager smsManager = SmsManager.getDefault();

		for (int i = 0; i < recipientCount; i++) {
			// Splitting yields the parts that are sent, and each part needs its own sent and
			// delivery intent.
			ArrayList<String> messages = smsManager.divideMessage(message);
			int messageCount = messages.size();
			ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>(
					messageCount);
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(
					messageCount);

			try {
				if (!isResend) { // New SMS
					Uri uri = insertOutboxSms(context.getContentResolver(),
							recipients[i], message, null, Long.valueOf(sentTime),
							true, resolveThreadId(recipients[i]));
					String messageIdNew = uri.getLastPathSegment();
					long messageId = -1L;
					// Every profile with this number gets a record, and messageId keeps the last
					// one's row id.
					for (int k = 0; k < contacts.size(); k++) {
						Profile profile = (Profile) contacts.get(k);
						if (profile.getEmail().equals(recipients[i])) {
							messageId = insertPendingSms(messageIdNew, message,
									recipients[i], profile.getNickname() == null
											? context.getString(R.string.default_name) : profile.getNickname());
						}
					}

					// With no matching profile, the outbox row is marked failed and nothing is
					// sent to this number.
					if (messageId < 0L) {
						updateSmsStatus(context, uri, Telephony.Sms.MESSAGE_TYPE_FAILED);
						continue;
					} else {
						for (int j = 0; j < messageCount; j++) {
							deliveryIntents
									.add(PendingIntent
											.getBroadcast(
													context,
													0,
													new Intent(
															"com.talmevio.wishsms.delivered.DELIVERED_SMS",
															uri)
															.setClass(
																	context,
																	SMSReceiver.class),
													0));

							sentIntents
									.add(PendingIntent.getBroadcast(context,
											0, new Intent(
													"com.talmevio.wishsms.send.SEND_SMS",
													uri).setClass(context,
													SMSReceiver.class), 0));
						}
					}
				} else {
					for (int k = 0; k < contacts.size(); k++) {
						Profile profile = (Profile) contacts.get(k);
						if (profile.getEmail().equals(recipients[i])) {
							// Resend addresses the failed row by the profile's phone value
							// appended to the failed-box Uri.
							Uri failedSmsUri = Uri
									.withAppendedPath(Uri.parse("content://sms/failed"), profile.getPhone());
							// Moving the row back to outbox marks it read before it is sent again.
							updateSmsStatus(context, failedSmsUri, Telephony.Sms.MESSAGE_TYPE_OUTBOX);

							database.updateSentStatus("Pending", profile.getPhone());
							
							for (int j = 0; j < messageCount; j++) {
								deliveryIntents
										.add(PendingIntent
												.getBroadcast(
														context,
														0,
														new Intent(
																"com.talmevio.wishsms.delivered.DELIVERED_SMS",
																failedSmsUri)
																.setClass(
																		context,
																		SMSReceiver.class),
														0));
								sentIntents
										.add(PendingIntent.getBroadcast(
												context,
												0,
												new Intent(
														"com.talmevio.wishsms.send.SEND_SMS",
														failedSmsUri).setClass(
														context,
														SMSReceiver.class), 0));
							}
						}
					}
				}

				// On resend with no matching profile, both intent lists stay empty, so the message
				// goes out without sent or delivery broadcasts.
				smsManager.sendMultipartTextMessage(recipients[i],
						serviceCenter, messages, sentIntents,
						deliveryIntents);

			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * serviceCenter is looked up only while still null, so the first thread with a reply path
	 * fixes it for all later sends.
	 */
	public void loadThread(String number) {
		threadId = AppUtils.queryThreadId(context, number);

		if (serviceCenter == null) {
			serviceCenter = getReplyPath(threadId);
		}
	}

}
