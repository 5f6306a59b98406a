/*
 * Queries a page of SMS content for the activity's type and category in the background, then binds
 * it to the list on the UI thread. If the query returned no cursor, dialog 99 is shown instead.
 * Only the first run fills the category buttons and checks for updates. pageIndex, shared with the
 * activity, counts completed loads, so later runs skip those first-run steps. Dialog 28 stays open
 * from onPreExecute until onCursorLoaded.
 */
package com.talmevio.wishsms2x;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.util.AppUtils;

	class ContactsQueryTask extends AsyncTask<String, Void, Cursor> {
		
		final WishSmsListActivity activity;
		
		ContactsQueryTask (WishSmsListActivity activity) {
			this.activity = activity;
		}
		
		protected Cursor loadSmsCursor(String... args) {
			//load sms list for all in another background thread
			activity.cursor = activity.smsDao.queryContentPage(activity.smsType, activity.typeCode, 0, 1000);
	 		if(activity.cursor != null) {
	 			// A null cursor is not registered with the activity's cursor management.
	 			activity.startManagingCursor(activity.cursor);
	 		}
			return activity.cursor;
		}
		
		protected void onCursorLoaded(Cursor cursor) {
			activity.removeDialog(28);
			activity.updateTitle();
			
			if (null != cursor) {
				if (activity.pageIndex == 0) {
					activity.populateCategoryButtons(cursor);
				}
				//apply cursor to ListView
				if (activity.listAdapter != null) {
					// An existing adapter is reused with the new cursor; one is created only on
					// the first load. changeCursor closes the previous cursor, so it is no longer
					// managed.
					activity.stopManagingCursor(activity.listAdapter.getCursor());
					activity.listAdapter.changeCursor(cursor);
					activity.listAdapter.notifyDataSetChanged();
				} else {
					activity.listAdapter = new HolidayCursorAdapter(activity, R.layout.grid_item_shortcut_holiday, cursor, new String[] {}, new int[] {},activity.smsType);
					activity.setListAdapter(activity.listAdapter);
				}
				
				// The category shadow shows only when the page has at least one row.
				if (cursor.getCount() > 0) {
					activity.categoryShadow.setVisibility(View.VISIBLE);
				} else {
					activity.categoryShadow.setVisibility(View.GONE);
				}
				
	    	} else {
	    		activity.showDialog(99);
	    	}
			
			// When updates are pending, dialog 34 is shown instead of starting LoadSmsListTask.
			if (activity.pageIndex == 0 && AppUtils.isUpdateCheckEnabled(activity)) {
				if (AppUtils.isUpdatesPending(activity, activity.smsType)) {
					activity.showDialog(34);
				} else {
					new LoadSmsListTask(activity).execute(activity.smsType);
				}
			}
			// Incremented on every call, even when the cursor is null.
			activity.pageIndex++;
		}
		
		@Override
		protected Cursor doInBackground(String... params) {
			return loadSmsCursor(params);
		}
		
		@Override
		protected void onPostExecute(Cursor cursor) {
			onCursorLoaded(cursor);
		}
		
		@Override
		protected void onPreExecute() {
			activity.showDialog(28);
		}
	}
