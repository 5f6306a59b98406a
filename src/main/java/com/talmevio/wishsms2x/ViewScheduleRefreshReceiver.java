/*
 * Broadcast receiver that reloads the scheduled-task list whenever it receives an intent, ignoring
 * the intent's contents.
 */
package com.talmevio.wishsms2x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ViewScheduleRefreshReceiver extends BroadcastReceiver{
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleRefreshReceiver(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		activity.reloadTasks();
	}
}
