/*
 * Dialog button handler for the send screen with an empty onClick, so a click does nothing beyond
 * the dialog's normal dismissal.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsCancelListener implements DialogInterface.OnClickListener{
	final SendSmsActivity activity;
	
	SendSmsCancelListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
