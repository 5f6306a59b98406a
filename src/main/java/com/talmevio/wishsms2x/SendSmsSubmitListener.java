/*
 * Sends at once for a null list or up to two numbers; three or more numbers show dialog 8 first
 * instead.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class SendSmsSubmitListener implements View.OnClickListener {
		
		final SendSmsActivity activity;
		
		SendSmsSubmitListener(SendSmsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			if (activity.numberList != null && activity.numberList.size() > 2) {
				activity.showDialog(8);
			} else {
				activity.sendMessages();
			}
		}
	}
