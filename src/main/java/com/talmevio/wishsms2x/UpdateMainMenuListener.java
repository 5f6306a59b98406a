/*
 * Routes picks from the edit screen's main popup: item ids 0 to 4 start the favorite, search, add,
 * schedule and sent-status actions by implicit intent, and id 5 toggles mainMenu anchored at
 * contentLayout. Ids outside 0 to 5 do nothing here; 6 to 10 go to UpdateOverflowMenuListener.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class UpdateMainMenuListener implements OnPopupMenuItemClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateMainMenuListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuWindow parent, int position, int itemId) {
		if (itemId == 0) {
			Intent fav_intent = new Intent("action_wishsms_favorite_list");
			activity.startActivity(fav_intent);
		} else if (1 == itemId) {
			Intent search_intent = new Intent("action_wishsms_search_sms");
			activity.startActivity(search_intent);
		} else if (2 == itemId) {
			Intent createsms_intent = new Intent("action_wishsms_add_new_sms");
			activity.startActivity(createsms_intent);
		} else if (3 == itemId) {
			Intent schedule_intent = new Intent("action_wishsms_view_schedule_task");
			activity.startActivity(schedule_intent);
		} else if (4 == itemId) {
			Intent sentStatusIntent = new Intent("action_wishsms_view_sent_status");
			activity.startActivity(sentStatusIntent);
		} else if (5 == itemId) {
			// Shows the menu when hidden and dismisses it when showing, so the same id both opens
			// and closes it.
			if (!activity.mainMenu.isShowing()) {
				activity.mainMenu.show(activity.contentLayout);
			} else {
				activity.mainMenu.dismiss();
			}
		}
	}
}
