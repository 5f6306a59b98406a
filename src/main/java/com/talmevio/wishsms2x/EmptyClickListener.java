/*
 * Click listener whose onClick does nothing, so a view it is set on takes clicks silently.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final ContactsListActivity activity;
	
	EmptyClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
