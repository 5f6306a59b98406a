/*
 * Quick action handler for a scheduled task. For item 6 it takes the row at the activity's
 * selectedPosition and passes that row's getType() value to deleteTask; other ids are ignored.
 */
package com.talmevio.wishsms2x;

import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.common.model.SmsRecord;

class ViewScheduleItemEditListener implements OnQuickActionClickListener{
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleItemEditListener(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(QuickActionPopup menu, int pos, int itemId) {
		SmsRecord task = (SmsRecord)activity.getListView().getItemAtPosition(activity.selectedPosition);
		
		if(6 == itemId){
			// edit task
			activity.deleteTask(task.getType());
		}
	}

}
