/*
 * Finishes the missing schedule task screen when its view is clicked; no result is set here.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class MissingTaskCloseListener implements View.OnClickListener {
		
		final MissingScheduleTaskActivity activity;
		
		MissingTaskCloseListener(MissingScheduleTaskActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.finish();
		}
	}
