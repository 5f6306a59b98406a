package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

	class ViewSentStatusMenuListener implements OnPopupMenuItemClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusMenuListener (ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
			// Only ids 0 to 5 act here; ViewSentStatusOptionsMenuListener handles 6, 7, 8 and
			// 10, and other values do nothing.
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
				// open feedback activity
				com.feedback.UMFeedbackService.openUmengFeedbackSDK(activity);
			} else if (5 == itemId) {
				//if full toogle
				if (!activity.mainMenu.isShowing()) {
					activity.mainMenu.show(activity.rootLayout);
				} else {
					activity.mainMenu.dismiss();
				}	
			}
		}
		
	}
