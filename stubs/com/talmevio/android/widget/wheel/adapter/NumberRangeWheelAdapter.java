// Stand-in for the maker's widget library: a WheelView adapter over the whole numbers from a
// minimum to a maximum, both included.
package com.talmevio.android.widget.wheel.adapter;

import android.content.Context;

public class NumberRangeWheelAdapter extends WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumberRangeWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
