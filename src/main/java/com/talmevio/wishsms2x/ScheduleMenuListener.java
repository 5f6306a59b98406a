/*
 * Routes picks from the schedule screen's main popup: ids 0 to 3 start the favorite, search, add
 * and sent-status actions, 4 opens feedback through UMFeedbackService, and 5 toggles mainMenu at
 * rootLayout. Unlike the contacts and update menus, id 3 here means sent status and no id opens
 * the schedule action; other ids do nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class ScheduleMenuListener implements OnPopupMenuItemClickListener {
	
	final ViewScheduleSendSmsTaskActivity activity;
	
	ScheduleMenuListener(ViewScheduleSendSmsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuWindow parent, int position, int itemId) {
		if (itemId == 0) {
			Intent favoriteIntent = new Intent("action_wishsms_favorite_list");
			activity.startActivity(favoriteIntent);
		} else if (1 == itemId) {
			Intent search_intent = new Intent("action_wishsms_search_sms");
			activity.startActivity(search_intent);
		} else if (2 == itemId) {
			Intent addSmsIntent = new Intent("action_wishsms_add_new_sms");
			activity.startActivity(addSmsIntent);
		} else if (3 == itemId) {
			Intent viewStatusIntent = new Intent("action_wishsms_view_sent_status");
			activity.startActivity(viewStatusIntent);
		} else if (4 == itemId) {
			UMFeedbackService.openUmengFeedbackSDK(activity);
		} else if (5 == itemId) {
			if (!activity.mainMenu.isShowing()) {
				activity.mainMenu.show(activity.rootLayout);
			} else {
				activity.mainMenu.dismiss();
			}
		}
	}
}
