/*
 * Click listener that closes UpdateSmsActivity through finish, with no other step before it.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class UpdateBackClickListener implements View.OnClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateBackClickListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
