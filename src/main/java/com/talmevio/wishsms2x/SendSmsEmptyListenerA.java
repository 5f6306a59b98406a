/*
 * Dialog click handler with an empty body, so pressing its button triggers no action of its own.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsEmptyListenerA implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsEmptyListenerA(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
