/*
 * Click handler that closes the add-new-SMS activity it was built with by calling its finish
 * method.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class AddNewSmsFinishListener implements View.OnClickListener {
	final AddNewSmsActivity activity;
	
	AddNewSmsFinishListener(AddNewSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}

}
