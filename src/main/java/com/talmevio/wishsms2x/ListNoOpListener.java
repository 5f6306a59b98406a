/*
 * Dialog button listener for the SMS list screen that takes no action, so the click only closes
 * the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ListNoOpListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		ListNoOpListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			// do nothing
		}
	}
