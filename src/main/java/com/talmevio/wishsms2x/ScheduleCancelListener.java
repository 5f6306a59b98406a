/*
 * Dialog button listener for ViewScheduleSendSmsTaskActivity whose onClick does nothing, leaving
 * the activity's state as it was.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ScheduleCancelListener implements DialogInterface.OnClickListener {
	
	final ViewScheduleSendSmsTaskActivity activity;
	
	ScheduleCancelListener(ViewScheduleSendSmsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
