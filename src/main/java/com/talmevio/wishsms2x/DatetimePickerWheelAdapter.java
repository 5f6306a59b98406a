/*
 * Wheel adapter for the date-time picker that shows a string array in bold text of size 20 and
 * colours the item at selectedPosition. getItemView records which index is being built, because
 * configureTextView receives only the TextView and needs that index to tell whether this item is
 * the selected one.
 */
package com.talmevio.wishsms2x;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevio.android.widget.wheel.adapter.ArrayWheelAdapter;

class DatetimePickerWheelAdapter extends ArrayWheelAdapter {
	final DatetimePickerActivity activity;
	/**
	 * Position fixed at construction whose item gets the highlight colour.
	 */
	int selectedPosition;
	int currentPosition;
	
	public DatetimePickerWheelAdapter(DatetimePickerActivity activity, Context context, String[] list, int selectedPosition){
		super(context, list);
		this.activity = activity;
		this.selectedPosition = selectedPosition;
		setTextSize(20);
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		// Stored before super.getItemView, so that if configureTextView runs inside it, the index
		// compared is this item's.
		currentPosition = index;
		return super.getItemView(index, convertView, parent);
	}
	
	@Override
    protected void configureTextView(TextView itemView) {
        super.configureTextView(itemView);
        
        // highlight the selected item
        if(currentPosition == selectedPosition){
        	// ARGB colour value; every other item keeps the base adapter's text colour.
        	itemView.setTextColor(0xFF0000F0);
        }
        
        itemView.setTypeface(Typeface.DEFAULT_BOLD);
    }       
}
