/*
 * Dialog click handler with an empty body, so its button performs no action of its own.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsEmptyListenerC implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsEmptyListenerC(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
