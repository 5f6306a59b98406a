/*
 * Handles quick-action choices for one favorites row. The row is read as a SQLite cursor from the
 * activity's selectedPosition, not from the pos argument, so the activity must set that position
 * before the popup appears. Actions 0 and 1 start the send screen with task type 0 or 1, action 2
 * starts the edit screen with task type 3, and each passes the row's text and message id; action 3
 * stores the row and shows dialog 1.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;

import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.common.database.CursorHelper;

class FavoriteItemMenuListener
    implements OnQuickActionClickListener
{
    final FavoriteListActivity activity;

    FavoriteItemMenuListener(FavoriteListActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The actionId picks the action. Values above 3 do nothing, but the cursor row is still read
     * first.
     */
    public void onItemClick(QuickActionPopup popup, int pos, int actionId)
    {
        SQLiteCursor cursor = (SQLiteCursor)activity.getListView().getItemAtPosition(activity.selectedPosition);
        // The message id comes from sms_content_id, whereas action 3 reads _id, so send and edit
        // receive a different id from the one stored in selectedId.
        long smsId = CursorHelper.getLongColumn(cursor, "sms_content_id");
        String content = CursorHelper.getStringColumn(cursor, "content");
        if(actionId == 0)
        {
            Intent intent = new Intent("action_wishsms_send_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 0);
            activity.startActivity(intent);
        } else
        if(1 == actionId)
        {
            Intent intent = new Intent("action_wishsms_send_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 1);
            activity.startActivity(intent);
        } else
        if(2 == actionId)
        {
            Intent intent = new Intent("action_wishsms_edit_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 3);
            activity.startActivity(intent);
        } else
        if(3 == actionId)
        {
            // selectedId is set before showDialog(1) so that anything the dialog triggers sees
            // this row's _id.
            activity.selectedId = CursorHelper.getLongColumn(cursor, "_id");
            activity.showDialog(1);
        }
    }
}
