// Stand-in for the maker's widget library: a screen's popup menu of text items.
package com.talmevio.android.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu shown across the bottom of the screen. Each item has an id of the caller's choosing;
 * clicking one calls the listener with the menu, the item's position and its id, then closes the
 * menu.
 */
public class PopupMenuWindow extends ItemListPopup {

	private final List<Integer> itemIds = new ArrayList<Integer>();
	private OnPopupMenuItemClickListener listener;

	public PopupMenuWindow(Context context) {
		super(context);
	}

	public void addItem(int itemId, String label) {
		itemIds.add(itemId);
		addRow(label, null);
	}

	public void setOnMenuItemClickListener(OnPopupMenuItemClickListener l) {
		listener = l;
	}

	@Override
	void onRowClick(int position) {
		if (listener != null) {
			listener.onItemClick(this, position, itemIds.get(position));
		}
	}

	public void show(View anchor) {
		showAt(anchor, true);
	}

	public void dismiss() {
		window.dismiss();
	}

	public boolean isShowing() {
		return window.isShowing();
	}
}
