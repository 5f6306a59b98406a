/*
 * Cancels the activity's running load task when the dialog is cancelled.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class QueryCancelListener implements DialogInterface.OnCancelListener {
		
		final WishSmsListActivity activity;
		
		QueryCancelListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCancel(DialogInterface dialog){
			//cancel the background load task
			if((activity.loadTask != null) && !activity.loadTask.isCancelled()) {
				// Skipped when no task exists or it is already cancelled; passing true allows the
				// worker thread to be interrupted.
				activity.loadTask.cancel(true);
			}
		}
	}
