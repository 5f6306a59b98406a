/*
 * Dialog button listener that passes any press to cancelSelectedTask on
 * ViewScheduleSendSmsTaskActivity; which button was pressed is not checked.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ScheduleConfirmListener implements DialogInterface.OnClickListener {
	
	final ViewScheduleSendSmsTaskActivity activity;
	
	ScheduleConfirmListener(ViewScheduleSendSmsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelSelectedTask();
	}
}
