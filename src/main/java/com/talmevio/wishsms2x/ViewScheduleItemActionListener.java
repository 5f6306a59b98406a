/*
 * Handles quick actions on a scheduled task. It reads the row at the activity's selectedPosition,
 * so that position must be set before the popup is clicked.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.os.Bundle;

import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.common.model.SmsRecord;

class ViewScheduleItemActionListener implements OnQuickActionClickListener{
	final ViewScheduleSendSmsTaskActivity activity;
	
	ViewScheduleItemActionListener(ViewScheduleSendSmsTaskActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(QuickActionPopup menu, int pos, int itemId) {
		SmsRecord task = (SmsRecord) activity.getListView().getItemAtPosition(activity.selectedPosition);
		
		if(5 == itemId){
			// start task immidlately
			Bundle bundle = new Bundle();
			// The record's getStatus() value is sent under the schedule task id key, together with
			// task type 3.
			bundle.putInt("bundle_key_schedule_task_id", task.getStatus());
			bundle.putInt("bunlde_key_send_task_type", 3);
			
			Intent intent = new Intent("action_wishsms_send_sms");
			intent.putExtras(bundle);
			// Request code 5 lets the activity recognise the result coming back from this send
			// screen.
			activity.startActivityForResult(intent, 5);
		}else if(6 == itemId){
			// The getType() value is stored in selectedId before dialog 3 is shown, so the dialog
			// can tell which task it acts on.
			activity.selectedId = task.getType();
			activity.showDialog(3);
		}

	}

}
