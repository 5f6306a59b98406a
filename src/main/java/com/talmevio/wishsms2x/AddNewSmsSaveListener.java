/*
 * Click handler that hands the save to the activity's save method, so all saving logic stays in
 * the activity.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class AddNewSmsSaveListener implements View.OnClickListener {
	final AddNewSmsActivity activity;
	
	AddNewSmsSaveListener(AddNewSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.save();
	}

}
