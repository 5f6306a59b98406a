/*
 * Click listener that runs saveSms on UpdateSmsActivity for any view it is attached to.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class UpdateActionClickListener implements View.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateActionClickListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSms();
	}
}
