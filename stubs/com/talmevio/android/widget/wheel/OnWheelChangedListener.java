// Stand-in for the maker's widget library: told when a WheelView's current item changes.
package com.talmevio.android.widget.wheel;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
