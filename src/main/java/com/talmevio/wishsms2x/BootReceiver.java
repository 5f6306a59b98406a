/*
 * On each broadcast it logs, shows a toast, then loads every scheduled task with status "N" and
 * parses each record's content as a "yyyy-MM-dd HH:mm" time. Tasks whose time has passed are
 * rewritten with sender "M", and the missed-tasks screen is opened for each of them. The rest are
 * handed to AppUtils.scheduleTimerSms. Any exception ends the loop and is only printed.
 */
package com.talmevio.wishsms2x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.SmsRecord;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;

import java.sql.Timestamp;
import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver implements SmsUris {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WishSMS", "Boot Receiver - onReceive");
		Toast.makeText(context, "BootReceiver", Toast.LENGTH_LONG).show();
		SmsDatabase database = new SmsDatabase(context);
		try {
			ArrayList<SmsRecord> tasks = database.listScheduledTasks("N");
			if (tasks != null) {
				for (SmsRecord record : tasks) {
					Timestamp timestamp = DateUtils.parseTimestamp(record.getContent(), "yyyy-MM-dd HH:mm");
					if (timestamp != null && DateUtils.isPast(timestamp)) {
						// the scheduled time has already passed: flag the task and show the missed tasks screen
						SmsRecord updateRecord = new SmsRecord();
						// Only the sender flag and the type copied from the loaded record are set
						// on the update record.
						updateRecord.setSender("M");
						updateRecord.setType(record.getType());
						long result = database.updateScheduledTask(updateRecord);
						if (result != -1) {
							Intent missedTasksIntent = new Intent("action_wishsms_missing_schedule_task");
							// Starting an activity from a receiver's context needs
							// FLAG_ACTIVITY_NEW_TASK. One start happens for each missed task whose
							// update did not return -1.
							missedTasksIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(missedTasksIntent);
						}
					} else {
						// This branch is also reached when parsing gave null, and that null is
						// passed on.
						AppUtils.scheduleTimerSms(context, timestamp, record.getType());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
