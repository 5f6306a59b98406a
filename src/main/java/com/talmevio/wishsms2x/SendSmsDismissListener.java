/*
 * Dialog button handler for the send screen that takes no action when clicked; only the dialog's
 * own dismissal happens.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsDismissListener implements DialogInterface.OnClickListener{
	final SendSmsActivity activity;
	
	SendSmsDismissListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
