/*
 * Handles quick-action choices for one search result row. It reads the row's id and content from
 * the cursor, starts the send screen with task type 0 or 1, or the edit screen with task type 3,
 * or, for action 4, adds the id to favorites through store.insertFavorite and toasts the outcome.
 * Action 3 and every other id return without effect.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.widget.Toast;

import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.common.database.CursorHelper;

class SearchResultMenuListener
    implements OnQuickActionClickListener
{
    final SearchSmsActivity activity;

    SearchResultMenuListener(SearchSmsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onItemClick(QuickActionPopup popup, int pos, int actionId)
    {
        // The row comes from selectedPosition, not the pos argument, so the activity must set
        // selectedPosition before the popup is shown.
        SQLiteCursor cursor = (SQLiteCursor)activity.getListView().getItemAtPosition(activity.selectedPosition);
        // Here the id is the row's own _id, and that same value goes to the send and edit screens
        // and to insertFavorite.
        long smsId = CursorHelper.getLongColumn(cursor, "_id");
        String content = CursorHelper.getStringColumn(cursor, "content");
        if(actionId == 0)
        {
            Intent intent = new Intent("action_wishsms_send_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 0);
            activity.startActivity(intent);
            return;
        }
        if(1 == actionId)
        {
            Intent intent = new Intent("action_wishsms_send_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 1);
            activity.startActivity(intent);
            return;
        }
        if(2 == actionId)
        {
            Intent intent = new Intent("action_wishsms_edit_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", content);
            intent.putExtra("bundle_key_wish_sms_send_id", smsId);
            intent.putExtra("bunlde_key_send_task_type", 3);
            activity.startActivity(intent);
            return;
        }
        if(4 == actionId)
        {
            // insertFavorite returning -1 is the failure signal; any other value counts as added.
            if(activity.store.insertFavorite(smsId) != -1L)
            {
                Toast.makeText(activity, activity.getString(R.string.tip_succeed_add_to_fav), Toast.LENGTH_LONG).show();
                return;
            } else
            {
                Toast.makeText(activity, activity.getString(R.string.tip_add_to_favorite_1), Toast.LENGTH_LONG).show();
                return;
            }
        } else
        {
            return;
        }
    }
}
