/*
 * On confirmation, starts an SmsLoadTask for the current SMS type when a network is connected;
 * otherwise shows a short failure toast.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talmevio.wishsms2x.common.util.AppUtils;

	class SyncConfirmListener implements DialogInterface.OnClickListener {
		
		final WishSmsListActivity activity;
		
		SyncConfirmListener (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			if (AppUtils.isNetworkConnected(activity)) {
				// Stored on the activity so that QueryCancelListener can cancel it.
				activity.loadTask = new SmsLoadTask(activity);
				activity.loadTask.execute(activity.smsType);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.network_failure_hint), Toast.LENGTH_SHORT).show();
			}
		}
	}
