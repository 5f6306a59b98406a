/*
 * Opens the writable database in the background to check that it can be created.
 * SplashActivity.launched is cleared before the check and set again after it.
 */
package com.talmevio.wishsms2x;

import android.os.AsyncTask;
import android.util.Log;

import com.talmevio.wishsms2x.common.database.DatabaseHelper;

	class DatabaseInitTask extends AsyncTask<String, Void, Boolean> {
		
		final SplashActivity activity;
		
		DatabaseInitTask(SplashActivity activity) {
			this.activity = activity;
		}
		
		protected Boolean checkDatabase(String... args) {
			boolean isSuccess = false;
			try{
				DatabaseHelper.getInstance(activity).getWritableDatabase();
				isSuccess = true;
			}catch (Exception e){
				// Any failure is logged and reported as false instead of being thrown further.
				Log.e("WishSMS",""+e.getMessage());
			}
			return isSuccess;
		}
		
		protected void onCheckFinished(Boolean isSuccess) {
			// Set whatever the check returned; isSuccess is not read here.
			SplashActivity.launched = true;
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return checkDatabase(params);
		}
		
		@Override
		protected void onPostExecute(Boolean isSuccess) {
			onCheckFinished(isSuccess);
		}
		
		@Override
		protected void onPreExecute() {
			SplashActivity.launched = false;
		}
	}
