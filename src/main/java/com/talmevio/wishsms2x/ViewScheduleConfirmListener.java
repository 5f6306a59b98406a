/*
 * Dialog button handler on the scheduled-task screen that reloads the task list when clicked, so
 * the list reflects changes made before the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ViewScheduleConfirmListener implements DialogInterface.OnClickListener{
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleConfirmListener(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.reloadTasks();
	}

}
