// Stand-in for the maker's widget library: listener for PopupMenuWindow items.
package com.talmevio.android.widget;

public interface OnPopupMenuItemClickListener {

	/** position is the clicked item's place in the menu, itemId the id it was added with. */
	void onItemClick(PopupMenuWindow menu, int position, int itemId);
}
