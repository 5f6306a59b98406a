/*
 * Runs when a scheduled-task alarm fires. It finds the task by the generated id in the intent,
 * sends its message to the stored receivers, and posts a notification that opens the
 * scheduled-task list. The task is then marked "Y" by the same id, whether or not it was found.
 */
package com.talmevio.wishsms2x;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.SmsRecord;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.SmsSender;

import java.util.ArrayList;

public class TimerSMSReceiver extends BroadcastReceiver implements SmsUris {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsDatabase smsDatabase = new SmsDatabase(context);

        // Same id that saveTask stored in type and passed to the alarm; -1 when the extra is
        // missing.
        int taskId = intent.getIntExtra("bundle_key_schedule_task_gen_id", -1);
        SmsRecord scheduleTask = smsDatabase.findScheduledTaskByGenId(taskId);
        // Pending send scheduled sms
        if(null != scheduleTask) {
            // The receiver field holds the numbers joined with commas, as saveSchedule stored
            // them.
            String[] numbers = scheduleTask.getReceiver().split(",");
            ArrayList numberList = AppUtils.parseRecipients(scheduleTask);
            // The message is stored in title.
            String content = scheduleTask.getTitle().trim();

            SmsSender sender = new SmsSender(context, numbers, content);
            sender.sendSms(numberList, false);

            // Sending the Notification
            String displayContent = (content.length() > 10) ? content.substring(0, 10) + "..." : content;
            String notificationText = context.getString(R.string.schedule_notification, displayContent);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating Pending intents.
            Intent scheduleListIntent = new Intent(context.getApplicationContext(), ViewScheduleSendSmsTaskActivity.class);
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 1, scheduleListIntent, 1);

            Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_status)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setTicker(notificationText)
                .setContentTitle(context.getString(R.string.title_activity_view_schedule_sms))
                .setContentText(notificationText)
                .setContentIntent(pendingNotificationIntent)
                .build();
            // A fixed notification id, so each new send replaces the previous notification.
            notificationManager.notify(1, notification);
        }

        // Runs after the if block as well, so the status update is attempted even when no task
        // matched the id.
        SmsRecord task = new SmsRecord();
        task.setType(taskId);
        task.setSender("Y");
        smsDatabase.updateScheduledTask(task);
    }
}
