/*
 * Finishes the list activity when its dialog button is clicked; the dialog and which arguments are
 * not consulted.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ListFinishListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		ListFinishListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.finish();
		}
	}
