/*
 * Dispatches item ids from the edit screen's option popup. Ids 0 to 4 each start an activity by
 * its action string, id 5 toggles the main menu anchored at the keyboard panel, and any other id
 * is ignored.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class EditSmsOptionListener implements OnPopupMenuItemClickListener {
	final EditSmsContentActivity activity;
	
	EditSmsOptionListener(EditSmsContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(PopupMenuWindow menu, int index, int itemId) {
		// The ids handled here are 0 to 5, which do not overlap the 6 to 10 handled by
		// EditSmsMenuListener.
		if (itemId == 0) {
			Intent favoriteIntent = new Intent("action_wishsms_favorite_list");
			activity.startActivity(favoriteIntent);
		} else if (1 == itemId) {
			Intent searchIntent = new Intent("action_wishsms_search_sms");
			activity.startActivity(searchIntent);
		} else if (2 == itemId) {
			Intent addSmsIntent = new Intent("action_wishsms_add_new_sms");
			activity.startActivity(addSmsIntent);
		} else if (3 == itemId) {
			Intent viewScheduleIntent = new Intent("action_wishsms_view_schedule_task");
			activity.startActivity(viewScheduleIntent);
		} else if (4 == itemId) {
			Intent viewStatusIntent = new Intent("action_wishsms_view_sent_status");
			activity.startActivity(viewStatusIntent);
		} else if (5 == itemId) {
			// Same toggle pattern as the settings menu: show when hidden, dismiss when showing.
			if (!activity.mainMenu.isShowing()) {
				activity.mainMenu.show(activity.keyboardPanel);
			} else {
				activity.mainMenu.dismiss();
			}
		} 
	}
}
