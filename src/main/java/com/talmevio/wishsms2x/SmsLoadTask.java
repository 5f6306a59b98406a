/*
 * Downloads SMS content for the activity's smsType, stores it and swaps it into
 * WishSmsListActivity's list. onPreExecute marks a load pending, takes a wake lock and shows
 * progress dialog 29; the background step fetches each date listed by loadRemoteUpdates, keeps it
 * only if its MD5 matches, saves all parsed rows at once and queries them back. showResult then
 * reports through dialog 32 on error or 33 otherwise and replaces the list cursor. showResult and
 * onCancelled both clear pendingLoad and release the wake lock.
 */
package com.talmevio.wishsms2x;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.View;

import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.database.WebService;
import com.talmevio.wishsms2x.common.model.Reply;
import com.talmevio.wishsms2x.common.model.Schedule;
import com.talmevio.wishsms2x.common.model.Stats;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;
import com.talmevio.wishsms2x.common.util.JsonTextReader;
import com.talmevio.wishsms2x.common.util.Md5Util;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class SmsLoadTask extends AsyncTask<String, Integer, Cursor> {
	
	/**
	 * Empty means success; any text makes showResult show dialog 32 with it instead of the
	 * results.
	 */
	private String errorMessage = "";
	/**
	 * Number of rows saved; it stays 0 when the save is skipped, which also stops loadCursor from
	 * querying.
	 */
	private int resultCount = 0;
	
	final WishSmsListActivity activity;

	SmsLoadTask(WishSmsListActivity activity) {
		this.activity = activity;
	}

	protected Cursor loadCursor(String... params) {
    	importSmsData();
    	Cursor cursor = null;
    	// With nothing saved the task returns null, and showResult then reports zero rows without
    	// touching the list.
    	if (resultCount > 0) {
    		cursor = activity.smsDao.queryContentPage(activity.smsType, activity.typeCode, 0, 1000);
            if (cursor != null) activity.startManagingCursor(cursor);
    	}
        return cursor;
    }
    
    protected void importSmsData() {
    	
    	try {
    		Stats stats = new Stats();
    		stats.setName(activity.smsType);
    		Map<String, Reply> map = activity.loadRemoteUpdates(stats);
    		List<Schedule> smsList = new ArrayList<Schedule>();
    		
    		Set<String> dates = map.keySet();
    		for (Iterator<String> iterator = dates.iterator(); iterator.hasNext();) {
    			String dateStr = iterator.next();
    			
    			String result = WebService.fetchJson(activity.smsType, dateStr);
    			
    			// Only import the data when its checksum matches the expected one
    			if (map.get(dateStr).getContent().equals(Md5Util.md5Hex(result.trim()))) {
    				String content = JsonTextReader.read(result);
    				// The map key is a yyyyMMdd date string, and its parsed time is used as both
    				// start and end time of every row for that date.
    				Timestamp smsDate = DateUtils.parseTimestamp(dateStr, "yyyyMMdd");
					JSONObject obj = new JSONObject(content);
					// Each key is split at "_": the part before becomes finishDate and the part
					// after is parsed as the type, so "abc_3" gives "abc" and 3. A key with no "_"
					// or a non-numeric tail throws and lands in the catch below.
					int num = obj.names().length();
					JSONArray array = obj.names();
					for (int i = 0; i < num; i++) {
						String key = (String)array.get(i);
						Schedule sms = new Schedule();
						sms.setBeginDate(activity.smsType);
						sms.setStartTime(smsDate.getTime());
						sms.setEndTime(smsDate.getTime());
						sms.setRemark("N");
						sms.setName(obj.getString(key));
						sms.setType(Integer.parseInt(key.split("_")[1]));
						sms.setFinishDate(key.split("_")[0]);
						smsList.add(sms);
					}
    			} else {
    				errorMessage = activity.getResources().getString(R.string.sms_data_inconsistent_error);
					// Returning here skips saveContentWithHistory, so rows already parsed for earlier dates
					// are dropped too.
					return;
    			}
    				
    		}
    		
    		// A cancel during the fetch skips the save, so nothing is stored and resultCount stays
    		// 0.
    		if (!isCancelled()) {
    			activity.smsDao.saveContentWithHistory(smsList, stats);
    			
        		resultCount = smsList.size();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		errorMessage = activity.getResources().getString(R.string.sms_data_inconsistent_error);
    	}
    }
    
    protected void showResult(Cursor cursor) {
    	
    	// Dialog 29 is the progress dialog opened in onPreExecute.
    	activity.removeDialog(29);
		if (isCancelled() || !"".equals(errorMessage)) {
    		activity.showDialog(32);
    		activity.confirmDialog.setMessage(errorMessage);
    	} else {
    		activity.showDialog(33);
    		if (resultCount == 0) {
    			activity.infoDialog.setMessage(activity.getString(R.string.directory_datavolume_zero));
    		} else {
    			activity.infoDialog.setMessage(activity.getString(R.string.directory_datavolume_not_zero, resultCount));
    			if (cursor != null) {
	    			// cleanup
			        if(activity.cursor != null && !activity.cursor.isClosed()) {
			        	activity.stopManagingCursor(activity.cursor);
			        	activity.cursor.close();
			        }
			        if (activity.listAdapter != null) {
			        	activity.listAdapter.changeCursor(cursor);
			        	activity.listAdapter.notifyDataSetChanged();
			        } else {
			        	activity.listAdapter = new HolidayCursorAdapter(activity, R.layout.sms_list_item, cursor, new String[0], new int[0], activity.smsType);
			        	activity.setListAdapter(activity.listAdapter);
			        }
			        if (cursor != null && cursor.getCount() > 0) {
			        	activity.categoryShadow.setVisibility(View.VISIBLE);
			        } else {
			        	activity.categoryShadow.setVisibility(View.GONE);
			        }
    			} else {
    				// Rows were saved but the query gave back no cursor.
    				activity.showDialog(99);
    			}
		        // Kept so the next successful load can stop managing and close it.
		        activity.cursor = cursor;
    		}
    		
    		// Cleared only on the success path, so a failed load leaves updates pending for this
    		// smsType.
    		AppUtils.setUpdatesPending(activity, activity.smsType, false);
    	}
    	activity.pendingLoad = false;

    	// Release the wake lock
        if (activity.wakeLock.isHeld()) {
        	activity.wakeLock.release();
        }
    }

	@Override
	protected Cursor doInBackground(String... params) {
		return loadCursor(params);
	}
	
	@Override
    protected void onCancelled() {
		// Nothing to undo in the DAO: onCancelled runs after doInBackground has returned, and a run
		// cancelled before the save skips it (importSmsData checks isCancelled()).
		activity.pendingLoad = false;
		
		// Release the wake lock
        if (activity.wakeLock.isHeld()) {
        	activity.wakeLock.release();
        }
        super.onCancelled();
    }
    
    @Override
    protected void onPostExecute(Cursor result) {
    	showResult(result);
    }
    
    @Override
    protected void onPreExecute() {
    	activity.pendingLoad = true;
    	
    	if (activity.powerManager == null) {
    		activity.powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
    		// Created once per activity and reused by later runs; SCREEN_BRIGHT_WAKE_LOCK keeps
    		// the screen on while data loads.
    		activity.wakeLock = activity.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WishSmsListActivity.class.getName());
    	}
    	
    	// Acquire the wake lock
    	if (!activity.wakeLock.isHeld()) {
    		activity.wakeLock.acquire();
    	}
		
		activity.showDialog(29);
    }
}
