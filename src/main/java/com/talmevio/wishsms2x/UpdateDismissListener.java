/*
 * Dialog button listener that finishes UpdateSmsActivity when pressed, whichever dialog or button
 * triggered it.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateDismissListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
