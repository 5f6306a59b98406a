package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

	class ViewSentStatusOptionsMenuListener implements OnPopupMenuItemClickListener {
		
		final ViewSentStatusActivity activity;
		
		ViewSentStatusOptionsMenuListener (ViewSentStatusActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
			// Handles only ids 6, 7, 8 and 10; unlike MainOptionsMenuListener, id 9 has no
			// action here, and 0 to 5 go to ViewSentStatusMenuListener.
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
			} else if (10 == itemId) {
				//if full toogle
				if (!activity.settingsMenu.isShowing()) {
					activity.settingsMenu.show(activity.rootLayout);
				} else {
					activity.settingsMenu.dismiss();
				}
			}
		}
		
	}
