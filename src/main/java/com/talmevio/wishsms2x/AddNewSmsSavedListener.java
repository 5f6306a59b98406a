/*
 * Handles the button of the saved dialog (id 10 of AddNewSmsActivity) by finishing the activity it
 * was built with.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the add screen, whichever button was pressed.
 */
class AddNewSmsSavedListener implements DialogInterface.OnClickListener{
	final AddNewSmsActivity activity;
	
	AddNewSmsSavedListener(AddNewSmsActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
