/*
 * Dispatches main popup menu clicks by item id. Ids 0 to 4 each start a screen through its action
 * string, and id 5 toggles the main menu anchored to the pager. Any other id does nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

	class MainMenuListener implements OnPopupMenuItemClickListener {
		
		final MainActivity activity;
		
		MainMenuListener (MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
			if (itemId == 0) {
				//goto wish sms favorite list
				Intent intent = new Intent("action_wishsms_favorite_list");
				activity.startActivity(intent);
			} else if (1 == itemId) {
				//goto search wish sms activity
				Intent intent = new Intent("action_wishsms_search_sms");
				activity.startActivity(intent);
			} else if (2 == itemId) {
				//goto add new wish sms activity
				Intent intent = new Intent("action_wishsms_add_new_sms");
				activity.startActivity(intent);
			} else if (3 == itemId) {
				//goto schedule list activity
				Intent intent = new Intent("action_wishsms_view_schedule_task");
				activity.startActivity(intent);
			} else if (4 == itemId) {
				// Id 4 opens the sent status screen.
				Intent intent = new Intent("action_wishsms_view_sent_status");
				activity.startActivity(intent);
			} else if (5 == itemId) {
				//if full toogle
				if (!activity.mainMenu.isShowing()) {
					activity.mainMenu.show(activity.pager);
				} else {
					activity.mainMenu.dismiss();
				}
			}
		}
		
	}
