/*
 * Dispatches clicks in the send screen's settings popup by item id. Its ids start at 6, clear of
 * the options menu's 0 to 5. The add-new, setting, about, help and feedback entries each hand
 * control to another screen.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

/**
 * Settings popup of the send screen. Items 6 to 9 open screens by intent action, 10 opens
 * feedback, and 11 toggles this menu at contentLayout.
 */
class SendSmsSettingsMenuListener implements OnPopupMenuItemClickListener{
	final SendSmsActivity activity;
	
	SendSmsSettingsMenuListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		if (6 == itemId) {
			Intent intent = new Intent("action_wishsms_add_new_sms");
			activity.startActivity(intent);
		} else if (7 == itemId) {
			Intent intent = new Intent("action_wishsms_setting");
			activity.startActivity(intent);
		} else if (8 == itemId) {
			Intent intent = new Intent("action_wishsms_about");
			activity.startActivity(intent);
		} else if (9 == itemId) {
			Intent intent = new Intent("action_wishsms_help");
			activity.startActivity(intent);
		}else if (10 == itemId) {
        	// Opens the feedback screen through the feedback library, using the activity as
        	// context.
        	UMFeedbackService.openUmengFeedbackSDK(activity);
        }else if(11 == itemId){
			// Anchored at contentLayout like the options menu; choosing this id again alternates
			// between show and dismiss.
			if(!activity.settingsMenu.isShowing()){
				activity.settingsMenu.show(activity.contentLayout);
			}else{
				activity.settingsMenu.dismiss();
			}	        			
		}

	}

}
