// Stand-in for the maker's widget library: listener for DropdownMenu entries.
package com.talmevio.android.widget;

public interface OnPopupItemClickListener {

	/** position is the entry's place in the menu (see DropdownMenu.getItem), itemId its id. */
	void onItemClick(DropdownMenu parent, int position, int itemId);
}
