package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ScheduleCountListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		final long scheduleId;
		
		ScheduleCountListener (WishSmsListActivity activity, long scheduleId) {
			this.activity = activity;
			this.scheduleId = scheduleId;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			// Shows dialog 30 when any task still exists for scheduleId, otherwise dialog 31.
			if (activity.smsDao.countTasks(scheduleId) > 0) {
				activity.showDialog(30);
			} else {
				activity.showDialog(31);
			}
		}
	}
