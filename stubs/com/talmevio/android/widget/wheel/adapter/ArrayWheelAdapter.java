// Stand-in for the maker's widget library: a WheelView adapter over an array, showing each
// element's toString().
package com.talmevio.android.widget.wheel.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
