/*
 * Dismisses the activity's confirmDialog field, not the dialog passed in, so that field must be
 * set before any click arrives.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ListDismissListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		ListDismissListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.confirmDialog.dismiss();
		}
	}
