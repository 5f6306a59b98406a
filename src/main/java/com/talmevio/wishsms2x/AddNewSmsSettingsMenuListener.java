/*
 * Handles the settings popup of the add-new-SMS screen by item id. Ids 6, 7 and 8 start the
 * setting, about and help screens by intent action, and 9 toggles settingsMenu at menuAnchor;
 * other ids do nothing.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;

import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.PopupMenuWindow;

class AddNewSmsSettingsMenuListener implements OnPopupMenuItemClickListener {
	final AddNewSmsActivity activity;
	
	AddNewSmsSettingsMenuListener(AddNewSmsActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(PopupMenuWindow menu, int position, int itemId) {
		// These ids sit above the main menu's 0 to 5.
		if (6 == itemId) {
			Intent intent = new Intent("action_wishsms_setting");
			activity.startActivity(intent);
        } else if (7 == itemId) {
    		Intent intent = new Intent("action_wishsms_about");
			activity.startActivity(intent);
    	} else if (8 == itemId) {
    		Intent intent = new Intent("action_wishsms_help");
			activity.startActivity(intent);
    	} else if(9 == itemId){
    		if(!activity.settingsMenu.isShowing()){
    			activity.settingsMenu.show(activity.menuAnchor);
    		}else{
    			activity.settingsMenu.dismiss();
    		}
    	}

	}

}
