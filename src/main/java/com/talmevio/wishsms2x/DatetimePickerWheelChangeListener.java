/*
 * Wheel change handler that asks the picker activity to update the day wheel from the current
 * year, month and day wheels whenever a wheel it watches moves.
 */
package com.talmevio.wishsms2x;

import com.talmevio.android.widget.wheel.OnWheelChangedListener;
import com.talmevio.android.widget.wheel.WheelView;

class DatetimePickerWheelChangeListener implements OnWheelChangedListener{
	final DatetimePickerActivity activity;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	
	DatetimePickerWheelChangeListener(DatetimePickerActivity activity, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel){
		this.activity = activity;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}
	
	/**
	 * oldValue and newValue are ignored, because updateDays reads the wheels' current state.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateDays(yearWheel, monthWheel, dayWheel);

	}

}
