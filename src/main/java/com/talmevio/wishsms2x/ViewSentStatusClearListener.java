/*
 * Clears stored sent status through taskStore, then applies a null filter so the screen reflects
 * the cleared data.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ViewSentStatusClearListener implements DialogInterface.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusClearListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.taskStore.clearSentStatus();
			activity.applyFilter(null);
		}
	}
