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

    FavoriteItemMenuListener(FavoriteListActivity favoritelistactivity)
    {
        super();
        activity = favoritelistactivity;
    }

    /**
     * The index j picks the action. Values above 3 do nothing, but the cursor row is still read
     * first.
     */
    public void onItemClick(QuickActionPopup popup, int i, int j)
    {
        // selectedPosition must still point at the tapped row when the popup item is clicked.
        SQLiteCursor sqlitecursor = (SQLiteCursor)activity.getListView().getItemAtPosition(activity.selectedPosition);
        long l = CursorHelper.getLongColumn(sqlitecursor, "sms_content_id");
        String s1 = CursorHelper.getStringColumn(sqlitecursor, "content");
        // Action 0 sends now with task type 0, action 1 schedules for later with type 1, and
        // action 2 opens the editor with type 3.
        if(j == 0)
        {
            Intent intent1 = new Intent("action_wishsms_send_sms");
            intent1.putExtra("bundle_key_wish_sms_send_content", s1);
            intent1.putExtra("bundle_key_wish_sms_send_id", l);
            intent1.putExtra("bunlde_key_send_task_type", 0);
            activity.startActivity(intent1);
        } else
        if(1 == j)
        {
            Intent intent = new Intent("action_wishsms_send_sms");
            intent.putExtra("bundle_key_wish_sms_send_content", s1);
            intent.putExtra("bundle_key_wish_sms_send_id", l);
            intent.putExtra("bunlde_key_send_task_type", 1);
            activity.startActivity(intent);
        } else
        if(2 == j)
        {
            Intent intent2 = new Intent("action_wishsms_edit_sms");
            intent2.putExtra("bundle_key_wish_sms_send_content", s1);
            intent2.putExtra("bundle_key_wish_sms_send_id", l);
            intent2.putExtra("bunlde_key_send_task_type", 3);
            activity.startActivity(intent2);
        } else
        if(3 == j)
        {
            // The id is stored on the activity before dialog 1 opens, because showDialog carries
            // no row data.
            activity.selectedId = CursorHelper.getLongColumn(sqlitecursor, "_id");
            activity.showDialog(1);
        }
    }
}
