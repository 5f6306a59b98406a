/*
 * Dialog button handler that calls the send activity's sendMessages, whichever button it is
 * attached to.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsConfirmListener implements DialogInterface.OnClickListener{
	final SendSmsActivity activity;
	
	SendSmsConfirmListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.sendMessages();
	}

}
