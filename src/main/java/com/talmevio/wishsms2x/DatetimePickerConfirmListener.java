/*
 * On confirm, reads the current positions of the five wheels and turns them into a date-time
 * string. It returns that string to the calling activity as an OK result, then closes the picker.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talmevio.android.widget.wheel.WheelView;

class DatetimePickerConfirmListener implements View.OnClickListener{
	final DatetimePickerActivity activity;
	final WheelView yearWheel;
	final int yearOffset;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView hourWheel;
	final WheelView minuteWheel;
	
	DatetimePickerConfirmListener(DatetimePickerActivity activity, WheelView yearWheel, int yearOffset, WheelView monthWheel,
			WheelView dayWheel, WheelView hourWheel, WheelView minuteWheel){
		this.activity = activity;
		this.yearWheel = yearWheel;
		this.yearOffset = yearOffset;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}

	
	public void onClick(View view) {
		// Wheel positions are zero-based. The year wheel is shifted by yearOffset and the month
		// and day wheels by 1, while hour and minute positions are used as they are.
		int year = yearWheel.getCurrentItem() + yearOffset;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;
		int hour = hourWheel.getCurrentItem();
		int minute = minuteWheel.getCurrentItem();
		
		// Builds year-month-day hour:minute and pads each part after the year to two digits. For
		// example, month position 2 becomes 03, day position 4 becomes 05, hour 9 becomes 09 and
		// minute 5 becomes 05.
		String setDatetime = new StringBuffer()
		.append(year).append("-")
		.append(month < 10 ? ("0"+month) : month).append("-")
		.append(day < 10 ? ("0"+day) : day).append(" ")
		.append(hour < 10 ? ("0"+hour) : hour).append(":")
		.append(minute < 10 ? ("0"+minute) : minute).toString();
		
		Bundle bundle = new Bundle();
		// The caller must read the result extras with this exact key.
		bundle.putString("bunlde_key_setting_datetime", setDatetime);
		
		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);
		
		// setResult has to run before finish, or the result does not reach the caller.
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}

}
