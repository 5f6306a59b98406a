/*
 * Selects tab 2 and applies filter "N", mirroring the tab 1 and "Y" pairing in
 * ViewSentStatusAllListener.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class ViewSentStatusPendingListener implements View.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusPendingListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.selectTab(2);
			activity.applyFilter("N");
		}
	}
