/*
 * Saves the schedule directly for a null list or up to two numbers; with three or more numbers,
 * dialog 9 is shown instead.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class SendSmsClickListener implements View.OnClickListener {		
		final SendSmsActivity activity;
		
		SendSmsClickListener (SendSmsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			if (activity.numberList != null && activity.numberList.size() > 2) {
				activity.showDialog(9);
			} else {
				activity.saveSchedule();
			}			
		}
	}
