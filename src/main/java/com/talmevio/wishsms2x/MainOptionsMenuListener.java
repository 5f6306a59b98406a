package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

	class MainOptionsMenuListener implements OnPopupMenuItemClickListener {
		
		final MainActivity activity;
		
		MainOptionsMenuListener (MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
			// Indexes 6 to 10 belong to the settings menu; 0 to 5 go to MainMenuListener, and
			// unknown values do nothing.
			if (6 == itemId) {
				//goto setting activity
				Intent intent = new Intent("action_wishsms_setting");
				activity.startActivity(intent);
			} else if (7 == itemId) {
				//goto about activity
				Intent intent = new Intent("action_wishsms_about");
				activity.startActivity(intent);
			} else if (8 == itemId) {
				Intent intent = new Intent("action_wishsms_help");
				activity.startActivity(intent);
			} else if (9 == itemId) {
				// open feedback activity
				UMFeedbackService.openUmengFeedbackSDK(activity);
			} else if (10 == itemId) {
				//if full toogle
				if (!activity.settingsMenu.isShowing()) {
					activity.settingsMenu.show(activity.pager);
				} else {
					activity.settingsMenu.dismiss();
				}
			}
		}
		
	}
