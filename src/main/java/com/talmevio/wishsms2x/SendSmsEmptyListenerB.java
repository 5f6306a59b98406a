/*
 * Dialog click handler whose body is empty; pressing its button runs no code of its own.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class SendSmsEmptyListenerB implements DialogInterface.OnClickListener {
	final SendSmsActivity activity;
	SendSmsEmptyListenerB(SendSmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int button) {
	}
}
