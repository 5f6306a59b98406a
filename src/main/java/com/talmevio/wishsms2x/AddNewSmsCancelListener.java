/*
 * Dialog button listener that takes no action on click, so pressing its button only closes the
 * dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class AddNewSmsCancelListener implements DialogInterface.OnClickListener {
		
		final AddNewSmsActivity activity;
		
		AddNewSmsCancelListener (AddNewSmsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			//do nothing
		}
	}
