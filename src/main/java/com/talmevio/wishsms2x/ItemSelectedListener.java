/*
 * Dropdown listener that switches the list to the chosen item's category code, highlights category
 * button 3 and reloads.
 */
package com.talmevio.wishsms2x;

import com.talmevio.android.widget.DropdownMenu;
import com.talmevio.android.widget.OnPopupItemClickListener;

	class ItemSelectedListener implements OnPopupItemClickListener {
		
		final WishSmsListActivity activity;
		
		ItemSelectedListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(DropdownMenu parent, int position, int itemId) {
			// typeCode is set first, so the refresh that follows sees the new code.
			activity.typeCode = parent.getItem(position).getCode();
			activity.selectCategoryButton(3);
			activity.refreshData();
		}
		
	}
