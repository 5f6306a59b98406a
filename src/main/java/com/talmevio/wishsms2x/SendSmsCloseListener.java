/*
 * Calls finish and sets no result, so a caller waiting for a result gets RESULT_CANCELED unless
 * the screen set another one.
 */
package com.talmevio.wishsms2x;

import android.view.View;

/**
 * Cancel button of the send screen: closes it without sending.
 */
class SendSmsCloseListener implements View.OnClickListener {
	final SendSmsActivity activity;

	SendSmsCloseListener(SendSmsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
