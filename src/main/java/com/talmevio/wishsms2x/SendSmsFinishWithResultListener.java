/*
 * Ends the send screen with RESULT_OK whichever dialog button it is attached to, so a screen that
 * started it for a result gets RESULT_OK.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.DialogInterface;

class SendSmsFinishWithResultListener implements DialogInterface.OnClickListener{
	final SendSmsActivity activity;
	
	SendSmsFinishWithResultListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// RESULT_OK is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
