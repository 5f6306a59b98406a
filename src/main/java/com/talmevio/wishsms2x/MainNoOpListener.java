/*
 * Dialog button listener for the main screen that does nothing, so the click only closes the
 * dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class MainNoOpListener implements DialogInterface.OnClickListener {		

		final MainActivity activity;
		
		MainNoOpListener (MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			//do nothing
		}
	}
