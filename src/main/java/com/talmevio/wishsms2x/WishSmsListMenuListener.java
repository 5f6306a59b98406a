/*
 * Handles the wish SMS list's settings popup by item id. Ids 6 to 9 start the add-new, setting,
 * about and help screens by intent action, 10 opens feedback, and 11 shows or hides settingsMenu;
 * other ids do nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class WishSmsListMenuListener implements OnPopupMenuItemClickListener{
	final WishSmsListActivity activity;
	
	WishSmsListMenuListener(WishSmsListActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		if (6 == itemId) {
			 // Only an action is set, so the screen is resolved by intent filter and receives no
			 // extras.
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
	        	UMFeedbackService.openUmengFeedbackSDK(activity);
	        }else if(11 == itemId){
	        	// isShowing decides whether this click opens the popup or closes it.
	        	if(!activity.settingsMenu.isShowing()){
	        		// Anchored to emptyView, the same anchor the main menu uses.
	        		activity.settingsMenu.show(activity.emptyView);
	        	}else{
	        		activity.settingsMenu.dismiss();
	        	}	        			
	        }

	}

}
