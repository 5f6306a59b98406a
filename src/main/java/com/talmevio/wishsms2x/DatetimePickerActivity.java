/*
 * Shows five wheels for year, month, day, hour and minute, preset to the current time. The year
 * wheel spans the current year to ten years ahead and holds an offset, so the OK listener is given
 * curYear along with the wheels. A change listener built with the three date wheels is added to
 * the year and month wheels, and updateDays keeps the day wheel's range matching the chosen month.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.wheel.WheelView;
import com.talmevio.wishsms2x.common.SmsUris;

import java.util.Calendar;

public class DatetimePickerActivity extends Activity implements SmsUris {
	private Button okButton;
	private Button cancelButton;

	/**
	 * Resets the day wheel to run from 1 to the number of days in the chosen month, then clamps
	 * the current day into that range. Example: month item 1 (February) in a non-leap year gives
	 * maxDay 28, so a selected item 30 (the 31st) becomes min(28, 31) = 28, which is item 27.
	 */
	final void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.DAY_OF_MONTH);
		// The year wheel holds an offset from the current year, and the month wheel holds a
		// 0-based month. Day 1 first, so that on the 31st a shorter month does not roll over.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) + year.getCurrentItem());
		c.set(Calendar.MONTH, month.getCurrentItem());

		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DatetimeWheelAdapter(this, this, 1, maxDay,
				today - 1));

		int curDay = Math.min(maxDay, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_date);
		setTitle(R.string.datetime_set);

		WheelView year = (WheelView) findViewById(R.id.year);
		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView day = (WheelView) findViewById(R.id.day);
		WheelView hour = (WheelView) findViewById(R.id.hour);
		WheelView minute = (WheelView) findViewById(R.id.minute);
		okButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);

		Calendar calendar = Calendar.getInstance();
		int curMonth = calendar.get(Calendar.MONTH);

		DatetimePickerWheelChangeListener listener = new DatetimePickerWheelChangeListener(this, year, month, day);

		int curYear = calendar.get(Calendar.YEAR);
		year.setViewAdapter(new DatetimeWheelAdapter(this, this, curYear, curYear + 10, 0));
		// Item 0 is the current year.
		year.setCurrentItem(0);
		year.addChangingListener(listener);

		// The day adapter must exist before the current day is set; it gets the current month's
		// maximum once the month wheel is set below.
		updateDays(year, month, day);
		// Wheel items are 0-based, so day 15 is item 14.
		int curDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
		day.setCurrentItem(curDay);

		String[] months_big = new String[] { getString(R.string.month_jan), getString(R.string.month_feb),
				getString(R.string.month_mar), getString(R.string.month_apr), getString(R.string.month_may),
				getString(R.string.month_jun), getString(R.string.month_jul), getString(R.string.month_aug),
				getString(R.string.month_sep), getString(R.string.month_oct), getString(R.string.month_nov),
				getString(R.string.month_dec) };
		month.setViewAdapter(new DatetimePickerWheelAdapter(this, this, months_big, curMonth));
		month.setCurrentItem(curMonth);
		updateDays(year, month, day);
		month.addChangingListener(listener);

		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		hour.setViewAdapter(new DatetimeWheelAdapter(this, this, 0, 23, curHour));
		hour.setCurrentItem(curHour);
		int curMinute = calendar.get(Calendar.MINUTE);
		minute.setViewAdapter(new DatetimeWheelAdapter(this, this, 0, 59, curMinute));
		minute.setCurrentItem(curMinute);
		// Only the minute wheel wraps around from 59 to 0.
		minute.setCyclic(true);

		okButton.setOnClickListener(new DatetimePickerConfirmListener(this, year, curYear, month, day, hour, minute));
		cancelButton.setOnClickListener(new DatetimePickerCancelListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics session calls are paired with the one in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
