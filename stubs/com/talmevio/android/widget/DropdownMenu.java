// Stand-in for the maker's widget library: a list of choices dropped down below a view.
package com.talmevio.android.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicking an entry calls the listener with the menu, the entry's position (for getItem) and
 * its id, then closes the menu.
 */
public class DropdownMenu extends ItemListPopup {

	private final List<DropdownMenuItem> items = new ArrayList<DropdownMenuItem>();
	private OnPopupItemClickListener listener;

	public DropdownMenu(Context context) {
		super(context);
	}

	public void addItem(DropdownMenuItem item) {
		items.add(item);
		addRow(item.title, item.icon);
	}

	public DropdownMenuItem getItem(int position) {
		return items.get(position);
	}

	public void setOnItemClickListener(OnPopupItemClickListener l) {
		listener = l;
	}

	@Override
	void onRowClick(int position) {
		if (listener != null) {
			listener.onItemClick(this, position, items.get(position).id);
		}
	}

	public void show(View anchor) {
		showAt(anchor, false);
	}
}
