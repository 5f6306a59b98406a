/*
 * Cancel button handler that finishes the date-time picker without calling setResult, so the
 * caller receives the default canceled result.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class DatetimePickerCancelListener implements View.OnClickListener{
	final DatetimePickerActivity activity;
	
	DatetimePickerCancelListener(DatetimePickerActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
