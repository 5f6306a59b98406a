/*
 * Dialog button listener that finishes the list activity on any click, regardless of the button
 * index it receives.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ListExitListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		ListExitListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.finish();
		}
	}
