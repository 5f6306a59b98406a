package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class ScheduleCountListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		final long smsId;
		
		ScheduleCountListener (WishSmsListActivity activity, long smsId) {
			this.activity = activity;
			this.smsId = smsId;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			// Deletes SMS smsId, then dialog 30 (reload) on success or dialog 31 on failure.
			if (activity.smsDao.deleteSmsContent(smsId) > 0) {
				activity.showDialog(30);
			} else {
				activity.showDialog(31);
			}
		}
	}
