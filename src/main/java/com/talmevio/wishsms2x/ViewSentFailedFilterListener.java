/*
 * Shows dialog 9 when countSentByStatus("Failed") is positive, else dialog 10; the count is taken
 * at click time.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class ViewSentFailedFilterListener implements View.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentFailedFilterListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			if (activity.taskStore.countSentByStatus("Failed") > 0) {
				activity.showDialog(9);
			} else {
				activity.showDialog(10);
			}
		}
	}
