/*
 * Dialog button listener whose onClick does nothing, for dialogs shown by UpdateSmsActivity.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class UpdateNoopListener implements DialogInterface.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateNoopListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
