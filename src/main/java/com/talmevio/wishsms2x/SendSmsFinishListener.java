/*
 * Dialog button handler that closes the send screen when pressed by finishing that activity.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsFinishListener implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsFinishListener(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
		activity.finish();
	}
}
