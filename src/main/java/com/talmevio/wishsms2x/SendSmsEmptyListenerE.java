/*
 * Dialog click handler whose body is empty, so its button runs no action of its own.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsEmptyListenerE implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsEmptyListenerE(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
