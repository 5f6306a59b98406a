package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.DialogInterface;

class SendSmsFinishListener2 implements DialogInterface.OnClickListener{
	final SendSmsActivity activity;
	
	SendSmsFinishListener2(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// RESULT_OK is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
