/*
 * Selects tab 0 and applies a null filter, the same filter used after clearing sent status.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class ViewSentStatusNullListener implements View.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusNullListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.selectTab(0);
			activity.applyFilter(null);
		}
	}
