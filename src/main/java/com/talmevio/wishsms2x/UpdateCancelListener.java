/*
 * Dialog button listener for UpdateSmsActivity whose onClick does nothing, so pressing it changes
 * no state.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateCancelListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
