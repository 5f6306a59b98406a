/*
 * Shows a cancelable loading dialog on MainActivity, then polls SplashActivity.launched every 100
 * ms on a background thread and dismisses the dialog once it reads false. The result is always
 * true.
 */
package com.talmevio.wishsms2x;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SplashWaitTask extends AsyncTask<String, Void, Boolean> {
	
	final MainActivity activity;
	
	SplashWaitTask(MainActivity activity) {
		this.activity = activity;
	}

	protected Boolean waitForSplash(String... params) {
    	while (SplashActivity.launched) {
    		try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
        return true;
    }
    
    protected void dismissDialog(Boolean result) {
    	activity.progressDialog.dismiss();
    }

	@Override
	protected Boolean doInBackground(String... params) {
		return waitForSplash(params);
	}
	
    @Override
    protected void onPostExecute(Boolean result) {
    	dismissDialog(result);
    }
    
    @Override
    protected void onPreExecute() {
    	String messageText = activity.getString(R.string.please_wait);
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_title), messageText, true);
        activity.progressDialog.setCancelable(true);
    }
}
