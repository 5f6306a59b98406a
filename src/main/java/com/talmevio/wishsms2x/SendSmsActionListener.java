/*
 * Opens the send screen's date picker when its view is clicked, leaving all handling to the
 * activity.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class SendSmsActionListener implements View.OnClickListener {		
		final SendSmsActivity activity;
		
		SendSmsActionListener (SendSmsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.openDatePicker();
		}
	}
