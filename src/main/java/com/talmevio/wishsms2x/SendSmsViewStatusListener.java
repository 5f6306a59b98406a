/*
 * Dialog button handler that opens the sent-status screen, then finishes the send screen so Back
 * does not return to it.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.content.Intent;

class SendSmsViewStatusListener implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsViewStatusListener(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
		Intent viewSmsIntent = new Intent("action_wishsms_view_sent_status");
		
		activity.startActivity(viewSmsIntent);
		activity.finish();
	}
}
