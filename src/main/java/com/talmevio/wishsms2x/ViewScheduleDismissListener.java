/*
 * Dialog button handler that also reloads the scheduled tasks when clicked, so this button and the
 * confirm button both refresh the list.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class ViewScheduleDismissListener implements DialogInterface.OnClickListener{
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleDismissListener(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.reloadTasks();
	}

}
