/*
 * Wheel adapter for the festival picker that draws every row bold at text size 20 and colours the
 * row at highlightIndex blue. getItemView records the row index before delegating, and
 * configureTextView reads that index to pick the colour.
 */
package com.talmevio.wishsms2x;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevio.android.widget.wheel.adapter.ArrayWheelAdapter;
import com.talmevio.wishsms2x.common.model.Option;

class FestivalWheelAdapter extends ArrayWheelAdapter {
	final FestivalPickerActivity activity;
	
	/**
	 * Index of the row currently being built; it is only meaningful during a getItemView call.
	 */
	int currentIndex;

	/**
	 * Row drawn in the highlight colour; a value outside the item range highlights no row.
	 */
	int highlightIndex;

	public FestivalWheelAdapter(FestivalPickerActivity activity, Context context, Option[] items, int highlightIndex) {
		super(context, items);
		this.activity = activity;
		this.highlightIndex = highlightIndex;
		setTextSize(20);
	}
	
	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		// Set before super.getItemView so configureTextView can compare it with highlightIndex while
		// the row is built.
		currentIndex = index;
		return super.getItemView(index, cachedView, parent);
	}
	
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		if (currentIndex == highlightIndex) {
			// ARGB colour value, fully opaque blue, applied only to the highlighted row.
			view.setTextColor(0xFF0000F0);
		}
		// Bold is applied to every row, highlighted or not.
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
