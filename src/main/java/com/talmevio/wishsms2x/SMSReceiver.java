/*
 * Reacts to the sent and delivered result broadcasts for outgoing messages. The intent's data URI
 * names the message, and its last path segment is the id used in the app database. A successful
 * send marks the message sent in the system store and "Sent" locally; the listed radio errors mark
 * it failed in both. A successful delivery sets only the local status to "Delivered", while a
 * cancelled delivery marks it failed in both. Every broadcast then ends with a STATUS_CHANGED
 * broadcast.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.util.SmsSender;

public class SMSReceiver extends BroadcastReceiver implements SmsUris {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsDatabase store = new SmsDatabase(context);
		// Assumes every broadcast carries a data URI; a null one makes the next line throw.
		Uri uri = intent.getData();
		String id = uri.getLastPathSegment();

		if ("com.talmevio.wishsms.send.SEND_SMS".equals(intent.getAction())) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				// message type 2: sent
				SmsSender.updateSmsStatus(context, uri, Telephony.Sms.MESSAGE_TYPE_SENT);
				store.updateSentStatus("Sent",
						id);
				break;

			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				// message type 5: failed
				SmsSender.updateSmsStatus(context, uri, Telephony.Sms.MESSAGE_TYPE_FAILED);
				store.updateSentStatus("Failed", id);
				break;

			// Any other result code leaves both stores unchanged.
			default:
				break;
			}
		} else if ("com.talmevio.wishsms.delivered.DELIVERED_SMS".equals(intent.getAction())) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				// The system message type is left as the sent branch set it; only the local status
				// becomes "Delivered".
				store.updateSentStatus("Delivered",
						id);
				break;

			case Activity.RESULT_CANCELED:
				SmsSender.updateSmsStatus(context, uri, Telephony.Sms.MESSAGE_TYPE_FAILED);
				store.updateSentStatus("Failed", id);
				break;

			default:
				break;
			}
		}

		// Sent for every broadcast, even unmatched actions or result codes, so listeners may
		// refresh when nothing changed.
		context.sendBroadcast(new Intent(
				"com.talmevio.wishsms2x.STATUS_CHANGED"));
	}
}
