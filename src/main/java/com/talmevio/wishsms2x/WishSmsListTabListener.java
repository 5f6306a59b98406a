package com.talmevio.wishsms2x;

import android.view.View;
import android.widget.Button;

class WishSmsListTabListener implements View.OnClickListener{
	final WishSmsListActivity activity;
	final int index;
	final int count;
	
	WishSmsListTabListener(WishSmsListActivity activity, int index, int count) {
		this.activity = activity;
		this.index = index;
		this.count = count;
	}
	
	public void onClick(View view) {
		// With more than three codes, the button at index 2 opens the category menu instead of
		// filtering.
		if (2 == index && count > 3) {
			activity.showCategoryMenu(view);
		} else {
			Button button = (Button) view;
			if (!button.isSelected()) {
				// The button's tag becomes the type code, and button index + 1 is marked as
				// selected.
				activity.typeCode = view.getTag().toString();
				activity.selectCategoryButton(index + 1);
				activity.refreshData();
			}
		}
	}

}
