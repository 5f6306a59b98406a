/*
 * Maps popup item ids to actions: it calls toggleNumberPanel on the activity, starts other
 * screens, or shows and hides mainMenu. Ids outside 0 to 5 match no branch and have no effect.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

/**
 * Options popup of the send screen. Item 0 toggles the number panel, 1 to 4 open screens by intent
 * action, and 5 toggles this menu at contentLayout.
 */
class SendSmsMenuListener implements OnPopupMenuItemClickListener{
	final SendSmsActivity activity;
	
	SendSmsMenuListener(SendSmsActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		if (0 == itemId) {
			activity.toggleNumberPanel();
        } else if (1 == itemId) {
        	// These intents carry only an action, so the target is resolved by intent filter and
        	// receives no data.
        	Intent intent = new Intent("action_wishsms_favorite_list");
			activity.startActivity(intent);
        } else if (2 == itemId) {
        	Intent intent = new Intent("action_wishsms_search_sms");
			activity.startActivity(intent);
        } else if (3 == itemId) {
        	Intent intent = new Intent("action_wishsms_view_schedule_task");
			activity.startActivity(intent);
        }else if (4 == itemId) {
        	Intent intent = new Intent("action_wishsms_view_sent_status");
			activity.startActivity(intent);
        }else if(5 == itemId){
        	// Checking isShowing first lets the same id both open and close the menu.
        	if(!activity.mainMenu.isShowing()){
        		activity.mainMenu.show(activity.contentLayout);
        	}else{
        		activity.mainMenu.dismiss();
        	}	        			
        }

	}

}
