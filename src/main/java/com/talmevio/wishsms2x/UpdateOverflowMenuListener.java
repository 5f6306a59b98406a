/*
 * Handles the edit screen's settings popup with ids 6 to 10, apart from the main menu's 0 to 5.
 * Ids 6 to 8 open the setting, about and help actions by intent, 9 opens feedback through
 * UMFeedbackService, and 10 toggles settingsMenu at contentLayout.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class UpdateOverflowMenuListener implements OnPopupMenuItemClickListener {
	
	final UpdateSmsActivity activity;
	
	UpdateOverflowMenuListener(UpdateSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuWindow parent, int position, int itemId) {
		if (6 == itemId) {
			Intent settingIntent = new Intent("action_wishsms_setting");
			activity.startActivity(settingIntent);
		} else if (7 == itemId) {
			Intent aboutIntent = new Intent("action_wishsms_about");
			activity.startActivity(aboutIntent);
		} else if (8 == itemId) {
			Intent helpIntent = new Intent("action_wishsms_help");
			activity.startActivity(helpIntent);
		} else if (9 == itemId) {
			UMFeedbackService.openUmengFeedbackSDK(activity);
		} else if (10 == itemId) {
			if (!activity.settingsMenu.isShowing()) {
				activity.settingsMenu.show(activity.contentLayout);
			} else {
				activity.settingsMenu.dismiss();
			}
		}
	}
}
