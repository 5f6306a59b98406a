/*
 * Dialog button listener for the sent status screen that takes no action, leaving only the
 * dialog's own dismissal.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ViewSentStatusNoOpListener implements DialogInterface.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusNoOpListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			//do nothing
		}
	}
