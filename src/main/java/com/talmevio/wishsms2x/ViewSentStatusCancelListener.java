/*
 * Dialog button listener on the sent status screen that does nothing, so clicking it only closes
 * the dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ViewSentStatusCancelListener implements DialogInterface.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusCancelListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			//do nothing
		}
	}
