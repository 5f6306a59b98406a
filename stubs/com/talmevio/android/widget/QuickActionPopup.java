// Stand-in for the maker's widget library: the popup of actions shown for a list row.
package com.talmevio.android.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its actions below the anchor. Clicking one calls the listener with the popup, the
 * action's position and its action id, then closes the popup.
 */
public class QuickActionPopup extends ItemListPopup {

	private final List<QuickActionItem> items = new ArrayList<QuickActionItem>();
	private OnQuickActionClickListener listener;

	public QuickActionPopup(Context context) {
		super(context);
	}

	public void addActionItem(QuickActionItem item) {
		items.add(item);
		addRow(item.title, item.icon);
	}

	public void setOnActionClickListener(OnQuickActionClickListener l) {
		listener = l;
	}

	@Override
	void onRowClick(int position) {
		if (listener != null) {
			listener.onItemClick(this, position, items.get(position).actionId);
		}
	}

	public void show(View anchor) {
		showAt(anchor, false);
	}
}
