/*
 * Opens the schedule task list and finishes this screen, so back navigation does not return to it;
 * the new activity is started before finish is called.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.view.View;

	class ViewScheduleTaskListener implements View.OnClickListener {
		
		final MissingScheduleTaskActivity activity;
		
		ViewScheduleTaskListener(MissingScheduleTaskActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			//goto schedule task list view
			Intent intent = new Intent("action_wishsms_view_schedule_task");
			activity.startActivity(intent);
			activity.finish();
		}
	}
