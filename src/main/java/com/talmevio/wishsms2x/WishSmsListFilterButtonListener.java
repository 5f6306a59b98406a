/*
 * Click handler for the list's filter button. When the button is not already selected, it marks
 * category button 0, sets typeCode to all and refreshes the data.
 */
package com.talmevio.wishsms2x;

import android.view.View;
import android.widget.Button;

class WishSmsListFilterButtonListener implements View.OnClickListener{
	final WishSmsListActivity activity;
	
	WishSmsListFilterButtonListener(WishSmsListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Button filterButton = (Button)view;
		// An already selected button is skipped, so repeated taps do not reload the list.
		if (!filterButton.isSelected()) {
			activity.selectCategoryButton(0);
			activity.typeCode = "all";
			activity.refreshData();
		}
	}

}
