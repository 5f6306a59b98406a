/*
 * Runs quick actions on the SMS row at the activity's selectedPosition. It reads that row's _id
 * and content from the list cursor. It then starts the send or edit screen with those values, adds
 * the message to favorites within a limit, or asks the activity to confirm deletion or open the
 * update dialog.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.widget.Toast;

import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.common.database.CursorHelper;

class WishSmsListItemActionListener implements OnQuickActionClickListener{
	final WishSmsListActivity activity;
	
	WishSmsListItemActionListener(WishSmsListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(QuickActionPopup menu, int pos, int itemId) {
		// The item is cast to SQLiteCursor, so the list adapter must return cursor rows, and
		// selectedPosition must point at the row that was pressed.
		SQLiteCursor cur = (SQLiteCursor)activity.getListView().getItemAtPosition(activity.selectedPosition);
		long smsId = CursorHelper.getLongColumn(cur, "_id");
		String smsContent = CursorHelper.getStringColumn(cur, "content");
		// intent stays null for ids 4, 7 and 8, which do not start a screen.
		Intent intent = null;
		if(0 == itemId){
			// send immidiately
			intent = new Intent("action_wishsms_send_sms");
			intent.putExtra("bundle_key_wish_sms_send_content", smsContent);
			intent.putExtra("bundle_key_wish_sms_send_id", smsId);
			// The task type tells the send screen which case it is: 0 for sending now, 1 for
			// scheduling, and 3 for editing.
			intent.putExtra("bunlde_key_send_task_type", 0);
			activity.startActivity(intent);
		}else if(1 == itemId){
			// schedule task
			intent = new Intent("action_wishsms_send_sms");
			intent.putExtra("bundle_key_wish_sms_send_content", smsContent);
			intent.putExtra("bundle_key_wish_sms_send_id", smsId);
			intent.putExtra("bunlde_key_send_task_type", 1);
			activity.startActivity(intent);
		}else if(2 == itemId){
			// edit content
			intent = new Intent("action_wishsms_edit_sms");
			intent.putExtra("bundle_key_wish_sms_send_content", smsContent);
			intent.putExtra("bundle_key_wish_sms_send_id", smsId);
			intent.putExtra("bunlde_key_send_task_type", 3);
			activity.startActivity(intent);
		}else if(4 == itemId){
			// add to favorite
			int favoriteCount = activity.smsDao.countFavorites();
			if(favoriteCount == -1){
				Toast.makeText(activity, activity.getString(R.string.tip_add_to_favorite_1), Toast.LENGTH_SHORT).show();
			}else{
				// The limit is 200 favorites: with 200 stored the add is refused, while 199 still
				// allows one more.
				if(favoriteCount >= 200){
					Toast.makeText(activity, activity.getString(R.string.err_too_many_favorite_sms), Toast.LENGTH_SHORT).show();
				}else{
					// A return of -1 from insertFavorite is reported with the failure tip.
					if(activity.smsDao.insertFavorite(smsId) != -1){
						Toast.makeText(activity, activity.getString(R.string.tip_succeed_add_to_fav), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity, activity.getString(R.string.tip_add_to_favorite_1), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else if(7 == itemId){
			// delete item
			activity.showDeleteConfirm(smsId);
		}else if(8 == itemId){
			// open update dialog
			activity.openUpdateSms(smsId);
		}

	}

}
