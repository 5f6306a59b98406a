/*
 * Dialog button listener that finishes UpdateSmsActivity when pressed; the which argument is not
 * consulted.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class UpdateExitListener implements DialogInterface.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateExitListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
