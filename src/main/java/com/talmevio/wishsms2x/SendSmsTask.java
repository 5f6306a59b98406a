/*
 * Hands the trimmed SMS text and the list's numbers to SmsSender on a background thread, holding a
 * screen wake lock and showing a progress dialog meanwhile. onPreExecute acquires the lock and
 * opens the dialog. onSendFinished undoes both and then shows dialog 1. The activity's
 * powerManager, wakeLock and progressDialog fields are shared across these three steps.
 */
package com.talmevio.wishsms2x;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.SmsSender;

	class SendSmsTask extends AsyncTask<Void, Void, Void> {
		
		final SendSmsActivity activity;
		
		SendSmsTask (SendSmsActivity activity) {
			this.activity = activity;
		}			
		
		protected Void sendMessages(Void... args) {
	        String[] numbers=AppUtils.toNumbers(activity.numberList);
			SmsSender smsSender= new SmsSender(activity, numbers, activity.contentText.getText().toString().trim());
			smsSender.sendSms(activity.numberList, false);
			return null;
		}
		
		protected void onSendFinished(Void none) {
	    	activity.progressDialog.dismiss();
	    	activity.showDialog(1);
	    	// release the wake lock
	    	if (activity.wakeLock.isHeld()) {
	    		activity.wakeLock.release();
	    	}
		}
		
		@Override
		protected Void doInBackground(Void... args) {
			return sendMessages(args);
		}
		
		@Override
		protected void onPostExecute(Void none) {
			onSendFinished(none);
		}
		
		@Override
		protected void onPreExecute() {
			// PowerManager and the wake lock are created only once; later runs reuse the stored
			// lock because powerManager is then non-null.
			if (null == activity.powerManager) {
		    	activity.powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		    	activity.wakeLock = activity.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WishSmsListActivity.class.getName());
		    }
			// Acquires only if the lock is not already held; the release in onSendFinished is
			// guarded the same way.
			if (!activity.wakeLock.isHeld()) {
	    		activity.wakeLock.acquire();
	    	}			
	        activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getString(R.string.progress_sending_sms));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
		}
	}
