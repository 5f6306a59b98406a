package com.talmevio.wishsms2x;

import android.view.View;
import android.widget.Button;

class WishSmsListTabListener implements View.OnClickListener{
	final WishSmsListActivity activity;
	final int type;
	final int position;
	
	WishSmsListTabListener(WishSmsListActivity activity, int type, int position) {
		this.activity = activity;
		this.type = type;
		this.position = position;
	}
	
	public void onClick(View view) {
		// Type 2 tabs after position 3 open the category menu instead of filtering.
		if (2 == type && position > 3) {
			activity.showCategoryMenu(view);
		} else {
			Button button = (Button) view;
			if (!button.isSelected()) {
				// The button's tag becomes the type code, and button type + 1 is marked as
				// selected.
				activity.typeCode = view.getTag().toString();
				activity.selectCategoryButton(type + 1);
				activity.refreshData();
			}
		}
	}

}
