/*
 * Starts the SMS download again for the activity's smsType when its dialog button is pressed, then
 * dismisses the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class WishSmsReloadListener implements DialogInterface.OnClickListener {
	
	final WishSmsListActivity activity;
	
	WishSmsReloadListener(WishSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new SmsLoadTask is built each time because an AsyncTask instance can execute only
		// once.
		activity.loadTask = new SmsLoadTask(activity);
		activity.loadTask.execute(activity.smsType);
		dialog.dismiss();
	}
}
