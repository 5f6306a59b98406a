/*
 * Dialog click handler with an empty body; pressing its button triggers nothing of its own.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsEmptyListenerD implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsEmptyListenerD(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
