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
			// Deletes SMS scheduleId, then dialog 30 (reload) on success or dialog 31 on failure.
			if (activity.smsDao.deleteSmsContent(scheduleId) > 0) {
				activity.showDialog(30);
			} else {
				activity.showDialog(31);
			}
		}
	}
