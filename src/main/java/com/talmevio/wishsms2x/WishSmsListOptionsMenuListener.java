/*
 * Handles the wish SMS list's options popup. Item 0 reloads messages through a new SmsLoadTask
 * when the network is connected, or shows a no-connection toast otherwise. Items 1 to 4 start the
 * favorites, search, schedule and sent-status screens, and 5 toggles mainMenu at emptyView.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.widget.Toast;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;
import com.talmevio.wishsms2x.common.util.AppUtils;

class WishSmsListOptionsMenuListener implements OnPopupMenuItemClickListener{
	final WishSmsListActivity activity;
	
	WishSmsListOptionsMenuListener(WishSmsListActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		if (0 == itemId) {
			// Connectivity is checked first, so no load is started while offline.
			if (AppUtils.isNetworkConnected(activity)) {
				// A new SmsLoadTask is built on each click and stored in the activity's loadTask,
				// then run with the activity's smsType.
				activity.loadTask = new SmsLoadTask(activity);
				activity.loadTask.execute(activity.smsType);
			} else {
				Toast.makeText(activity, 
						activity.getResources().getString(R.string.err_no_connect), 
						Toast.LENGTH_SHORT).show();
			}
        } else if (1 == itemId) {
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
        	if(!activity.mainMenu.isShowing()){
        		// Anchored at emptyView, the same anchor the settings menu uses.
        		activity.mainMenu.show(activity.emptyView);
        	}else{
        		activity.mainMenu.dismiss();
        	}	        			
        }

	}

}
