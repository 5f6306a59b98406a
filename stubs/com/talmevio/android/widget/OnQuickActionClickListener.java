// Stand-in for the maker's widget library: listener for QuickActionPopup actions.
package com.talmevio.android.widget;

public interface OnQuickActionClickListener {

	/** pos is the action's place in the popup, actionId the id its QuickActionItem was given. */
	void onItemClick(QuickActionPopup popup, int pos, int actionId);
}
