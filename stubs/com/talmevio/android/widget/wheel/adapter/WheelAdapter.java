// Stand-in for the maker's widget library: the base of the WheelView adapters, which show one
// line of text per item.
package com.talmevio.android.widget.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds a centred TextView for each item, applies the text size, then calls configureTextView,
 * where subclasses can restyle the view.
 */
public abstract class WheelAdapter {

	private final Context context;
	private int textSize = 18;

	protected WheelAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	/** Text of the item at index, which lies in 0 .. getItemsCount() - 1. */
	protected abstract CharSequence getItemText(int index);

	/** Text size in sp for the item views built from now on. */
	public void setTextSize(int size) {
		textSize = size;
	}

	/**
	 * The view of the item at index, reusing convertView when it is a TextView; null when index
	 * is out of range.
	 */
	public View getItemView(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(getItemText(index));
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextColor(0xFF101010);
		view.setTypeface(Typeface.DEFAULT);
		view.setTextSize(textSize);
		configureTextView(view);
		return view;
	}

	/** Called for each item view after the base styling; the base does nothing more. */
	protected void configureTextView(TextView view) {
	}
}
