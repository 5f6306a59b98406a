/*
 * Number wheel for DatetimePickerActivity that draws items bold at size 20 and colors the item at
 * selectedIndex. getItemView records which index is being built, because configureTextView
 * receives only the TextView and needs that index to tell whether it is styling the selected item.
 */
package com.talmevio.wishsms2x;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevio.android.widget.wheel.adapter.NumberRangeWheelAdapter;

class DatetimeWheelAdapter extends NumberRangeWheelAdapter {
	
	final DatetimePickerActivity activity;
	
	/**
	 * Index of the item most recently requested through getItemView.
	 */
	int currentIndex;
    int selectedIndex;

	public DatetimeWheelAdapter(DatetimePickerActivity activity, Context context, int minValue, int maxValue, int selectedIndex) {
		super(context, minValue, maxValue);
		this.activity = activity;
        // selectedIndex is a wheel index, not a value, and is compared with wheel indexes.
        this.selectedIndex = selectedIndex;
        this.setTextSize(16);
    }

    @Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
        // Set before delegating so the index is current when configureTextView styles this item.
        currentIndex = index;
        
        return super.getItemView(index, convertView, parent);
    }
    
    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        // Highlight the selected value
        if (currentIndex == selectedIndex) {
        	view.setTextColor(0xFF0000F0);
        }
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextSize(20);
    }
}
