/*
 * Selects tab 1 and applies filter "Y"; the tab is selected before the filter is applied.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class ViewSentStatusAllListener implements View.OnClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusAllListener(ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.selectTab(1);
			activity.applyFilter("Y");
		}
	}
