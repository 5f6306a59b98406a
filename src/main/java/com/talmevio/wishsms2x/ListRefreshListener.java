/*
 * Dialog button listener that asks the list activity to reload its data when clicked, whichever
 * button it is.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ListRefreshListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		ListRefreshListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.reloadData();
		}
	}
