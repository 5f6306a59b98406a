/*
 * Handles the scheduled-task screen's settings popup. Ids 6 to 8 start the setting, about and help
 * screens by intent action, and 10 shows or hides settingsMenu anchored at rootLayout. Every other
 * id, including 9, does nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class ViewScheduleMenuClickListener implements OnPopupMenuItemClickListener {
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleMenuClickListener(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		if (6 == itemId) {
			Intent intent = new Intent("action_wishsms_setting");
			activity.startActivity(intent);
    	} else if (7 == itemId) {
    		Intent intent = new Intent("action_wishsms_about");
			activity.startActivity(intent);
    	} else if (8 == itemId) {
    		Intent intent = new Intent("action_wishsms_help");
			activity.startActivity(intent);
    	} else if(10 == itemId){
    		// toggle the menu
    		if(!activity.settingsMenu.isShowing()){
    			// rootLayout is the anchor view that positions the popup.
    			activity.settingsMenu.show(activity.rootLayout);
    		}else{
    			activity.settingsMenu.dismiss();
    		}
    	}
	}

}
