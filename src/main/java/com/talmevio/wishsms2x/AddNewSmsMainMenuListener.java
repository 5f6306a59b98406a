/*
 * Routes clicks in the add-new-SMS screen's main popup menu by item id. Ids 0 to 3 start other
 * screens through implicit intents named by action strings, 4 opens the feedback screen, and 5
 * shows or hides the activity's mainMenu at menuAnchor. Any other id is ignored.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.feedback.UMFeedbackService;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class AddNewSmsMainMenuListener implements OnPopupMenuItemClickListener {
	final AddNewSmsActivity activity;
	
	AddNewSmsMainMenuListener(AddNewSmsActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		 if (0 == itemId) {
			 // Only an action is set, so Android finds the target activity through declared intent
			 // filters, and no extras are passed.
			 Intent intent = new Intent("action_wishsms_favorite_list");
				activity.startActivity(intent);
	        } else if (1 == itemId) {
	        	Intent intent = new Intent("action_wishsms_search_sms");
				activity.startActivity(intent);
	        } else if (2 == itemId) {
	        	Intent intent = new Intent("action_wishsms_view_schedule_task");
				activity.startActivity(intent);
	        }else if (3 == itemId) {
	        	Intent intent = new Intent("action_wishsms_view_sent_status");
				activity.startActivity(intent);
	        }else if (4 == itemId) {
	        	UMFeedbackService.openUmengFeedbackSDK(activity);
	        }else if(5 == itemId){
	        	// Checks isShowing first, so the same id opens the menu when it is hidden and
	        	// dismisses it when it is shown.
	        	if(!activity.mainMenu.isShowing()){
	        		activity.mainMenu.show(activity.menuAnchor);
	        	}else{
	        		activity.mainMenu.dismiss();
	        	}	        			
	        }

	}

}
