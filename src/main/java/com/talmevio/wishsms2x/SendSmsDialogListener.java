package com.talmevio.wishsms2x;

import android.content.DialogInterface;

/**
 * Any dialog button click is passed to activity.saveSchedule().
 */
class SendSmsDialogListener implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	
	SendSmsDialogListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
    	activity.saveSchedule();
	}

}
